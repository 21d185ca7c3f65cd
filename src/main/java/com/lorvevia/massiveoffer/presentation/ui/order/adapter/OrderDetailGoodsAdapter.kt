/*
 * Fills the goods rows of an order detail list, one row per OrderGoodsResult, reusing row views
 * through a holder stored in each view's tag. Each row shows the image, quantity, spec, name and
 * unit price. The label on its action button is chosen from the adapter-wide orderType plus the
 * item's after_sell_type and after_sell_status. Tapping the button hands the row position to
 * onActionConfirm, which the caller assigns. orderType is read on every getView call, so a change
 * only shows on rows drawn afterwards.
 */
package com.lorvevia.massiveoffer.presentation.ui.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.OrderGoodsResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView

import java.math.BigDecimal
import java.math.RoundingMode

class OrderDetailGoodsAdapter(
    private val context: Context,
    list: MutableList<OrderGoodsResult>
) : CustomBaseAdapter<OrderGoodsResult>(context, list) {

    /**
     * Per the branch comments below, 2 means refund, 3 means exchange and 4 means after-sale
     * application. Any other value, including the default 1, hides the extra area.
     */
    var orderType = 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ItemViewHolder
        // A recycled row keeps whatever an earlier item set on it, which is why every field below
        // is written again on each call.
        if (convertView == null) {
            view =
                LayoutInflater.from(context).inflate(R.layout.item_order_detail_goods, parent, false)
            holder = ItemViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemViewHolder
        }
        val item = getItem(position)
        ImgLoaderUtils.displayImage(item.original_img, holder.ivContent)
        holder.tvCount.text = "x${item.goods_number}"
        holder.tvDesc.text = item.spec_key_name
        holder.tvTitle.text = item.goods_name
        // The unit price is rounded to two places, half up, and prefixed with the yuan sign, so
        // 9.5 shows as ¥9.50.
        holder.tvMoney.text =
            "¥" + BigDecimal(item.pay_single_price).setScale(2, RoundingMode.HALF_UP)

        // Each branch first sets a default label and then lets after_sell_status override it. A
        // status outside -1..3 leaves the default in place.
        when (orderType) {
            // 退款
            2 -> {
                holder.llExtra.visibility = View.VISIBLE
                holder.tvConfirm.text = "退款"
                when (item.after_sell_status) {
                    -1 -> holder.tvConfirm.text = "拒绝退款"
                    0 -> holder.tvConfirm.text = "退款"
                    1 -> holder.tvConfirm.text = "退款处理中"
                    2-> holder.tvConfirm.text = "接受退款"
                    3 -> holder.tvConfirm.text = "已退款"
                    else -> {}
                }
            }
            // 退换
            3 -> {
                holder.llExtra.visibility = View.VISIBLE
                holder.tvConfirm.text = "退换"
                when (item.after_sell_status) {
                    -1 -> holder.tvConfirm.text = "拒绝退换"
                    0 -> holder.tvConfirm.text = "退换"
                    1 -> holder.tvConfirm.text = "退换处理中"
                    2-> holder.tvConfirm.text = "接受退换"
                    3 -> holder.tvConfirm.text = "已退换"
                    else -> {}
                }
            }
            // 申请售后
            4 -> {
                holder.llExtra.visibility = View.VISIBLE
                holder.tvConfirm.text = "申请售后"
                // An after_sell_type of 0, or any value not listed, keeps the "申请售后" label. Types
                // 1 to 3 each map status to their own set of wording, and status 0 still falls
                // back to the apply label.
                when (item.after_sell_type) {
                    0 -> {
                        // 保持“申请售后”
                    }
                    1 -> {
                        // 申请退款
                        when (item.after_sell_status) {
                            -1 -> holder.tvConfirm.text = "拒绝退款"
                            0 -> holder.tvConfirm.text = "申请售后"
                            1 -> holder.tvConfirm.text = "退款处理中"
                            2-> holder.tvConfirm.text = "接受退款"
                            3 -> holder.tvConfirm.text = "已退款"
                            else -> {}
                        }
                    }
                    2 -> {
                        // 申请退货退款
                        when (item.after_sell_status) {
                            -1 -> holder.tvConfirm.text = "拒绝退货退款"
                            0 -> holder.tvConfirm.text = "申请售后"
                            1 -> holder.tvConfirm.text = "退货退款处理中"
                            2-> holder.tvConfirm.text = "接受退货退款"
                            3 -> holder.tvConfirm.text = "已退货退款"
                            else -> {}
                        }
                    }
                    3 -> {
                        // 申请退换
                        when (item.after_sell_status) {
                            -1 -> holder.tvConfirm.text = "拒绝退换"
                            0 -> holder.tvConfirm.text = "申请售后"
                            1 -> holder.tvConfirm.text = "退换处理中"
                            2-> holder.tvConfirm.text = "接受退换"
                            3 -> holder.tvConfirm.text = "已退换"
                            else -> {}
                        }
                    }
                }
            }
            else -> {
                // Only the container is hidden here. tvConfirm keeps its previous text and is
                // still updated by the lines below.
                holder.llExtra.visibility = View.GONE
            }
        }
        // The button is enabled only when after_sell_type is 0. Rows that already have an
        // after-sale type show their status text, but the disabled view does not fire its click
        // listener.
        holder.tvConfirm.isEnabled = item.after_sell_type == 0||item.after_sell_type == 0
        // The listener is replaced on every bind so that it captures this call's position. A
        // recycled row therefore reports its new position, not an old one.
        holder.tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onActionConfirm?.invoke(position)
            }
        })
        return view
    }

    /**
     * The view lookups run once, when a row is first inflated. Reused rows take this holder back
     * from the tag.
     */
    class ItemViewHolder(itemView: View) {
        val ivContent: NiceImageView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.iv_content)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        val tvMoney: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_money)
        val tvCount: TextView = itemView.findViewById(R.id.tv_count)
        val llExtra: LinearLayout = itemView.findViewById(R.id.ll_extra)
        val tvConfirm: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_confirm)
    }

    /**
     * Receives the list position of the tapped row. While it is null, taps do nothing.
     */
    var onActionConfirm: ((Int) -> Unit)? = null
}
