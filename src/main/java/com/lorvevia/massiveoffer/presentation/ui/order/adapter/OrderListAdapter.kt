/*
 * Adapts a list of order and after-sale entries into rows, each showing time, item count, rounded
 * amount, a status label, one action panel chosen by the entry's type, and a nested goods list.
 * getView reuses inflated rows through an ItemViewHolder kept in the view tag, so every bind must
 * reset all five panels and re-attach every listener. Buttons report back through the nullable
 * callback properties, passing the position, an order id, the money or an after-sale id, cast from
 * the entry's extra data. A host sets the callbacks before rows are bound.
 */
package com.lorvevia.massiveoffer.presentation.ui.order.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.network.result.OrderResult
import com.lorvevia.massiveoffer.data.network.result.RefundListItemResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.DateFormatUtil
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 订单item容器适配器
 *
 */
class OrderListAdapter(context: Context, list: List<OrderListItem>) : CustomBaseAdapter<OrderListAdapter.OrderListItem>(context, list) {

    /**
     * Type codes matched against OrderListItem.type in getView; any other value, TYPE_UNKNOWN
     * included, takes the fallback branch that shows "未定义" and hides every panel.
     */
    companion object {
        /** 未定义  */
        const val TYPE_UNKNOWN = -1
        /** 未支付  */
        const val TYPE_UNPAID = 0
        /** 已支付订单  */
        const val TYPE_PAID = 1
        /** 等待收货  */
        const val TYPE_WAITING_RECEIPTING = 2
        /** 已收货  */
        const val TYPE_RECEIPTED = 3
        /** 退款单（全部）  */
        const val TYPE_REFUND_ALL = 4
        /** 退款单（仅退款）  */
        const val TYPE_REFUND_MONEY = 5
        /** 换货单  */
        const val TYPE_REFUND_GOODS = 6
    }

    /**
     * Most callbacks are read when a button is tapped, so replacing them later takes effect at
     * once; onActionItemClick is instead copied into each nested adapter at bind time, so a change
     * reaches only rows bound afterwards.
     */
    var onActionClick: ((position: Int) -> Unit)? = null
    var onActionCancel: ((orderId: Int) -> Unit)? = null
    /**
     * Receives the entry's raw money value, not the two-decimal text shown in the row.
     */
    var onActionPay: ((orderId: Int, totalMoney: Double) -> Unit)? = null
    var onActionChangeAddress: ((position: Int) -> Unit)? = null
    var onActionItemClick: ((position: Int) -> Unit)? = null
    var onActionViewLogistics: ((position: Int) -> Unit)? = null
    var onActionConfirmReceipted: ((orderId: Int) -> Unit)? = null
    var onActionDelete: ((position: Int) -> Unit)? = null
    var onActionApplyAfterSale: ((position: Int) -> Unit)? = null
    var onActionAfterSaleDetails: ((afterSellId: Int) -> Unit)? = null

    /**
     * One call both fills the row and rebuilds its nested goods list, inflating each goods row
     * once for measuring on top of the views the nested ListView makes itself.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ItemViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false)
            holder = ItemViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ItemViewHolder
        }

        // The click listener is set again on every bind so that its lambda captures this call's
        // position, not the one from the row's previous use.
        convertView!!.isClickable = true
        convertView.setOnClickListener { v ->
            if (onActionClick != null) {
                onActionClick!!(position)
            }
        }

        val item = getItem(position)

        // The stored time is multiplied by 1000 before formatting, so a value of 1,700,000,000
        // reaches the formatter as 1,700,000,000,000.
        holder.tvTime.text = DateFormatUtil.formatWithPattern(item.time * 1000, "yyyy-MM-dd HH:mm")
        holder.tvCount.text = "共" + item.number + "件商品"
        // Going through toString keeps the short decimal form: 19.995 becomes "19.995" and rounds
        // HALF_UP to 20.00, whereas building the BigDecimal from the double directly would give
        // 19.99499… and 19.99.
        holder.tvMoney.text = "¥" + BigDecimal(item.money.toString()).setScale(2, RoundingMode.HALF_UP)

        // Each branch sets the visibility of all five panels, because a reused row may still show
        // the panel of the type it had before.
        when (item.type) {
            TYPE_UNPAID -> {
                holder.tvStatus.setText(R.string.order_statue_unpaid)
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_ff3939))
                holder.llUnpaid.visibility = View.VISIBLE
                holder.llPaid.visibility = View.GONE
                holder.llReceipting.visibility = View.GONE
                holder.llReceipted.visibility = View.GONE
                holder.llRefundOrAfterSale.visibility = View.GONE
            }

            TYPE_PAID -> {
                holder.tvStatus.setText(R.string.order_statue_paid)
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_333333))
                holder.llUnpaid.visibility = View.GONE
                holder.llPaid.visibility = View.VISIBLE
                holder.llReceipting.visibility = View.GONE
                holder.llReceipted.visibility = View.GONE
                holder.llRefundOrAfterSale.visibility = View.GONE
            }

            TYPE_WAITING_RECEIPTING -> {
                holder.tvStatus.setText(R.string.order_statue_receipting)
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_333333))
                holder.llUnpaid.visibility = View.GONE
                holder.llPaid.visibility = View.GONE
                holder.llReceipting.visibility = View.VISIBLE
                holder.llReceipted.visibility = View.GONE
                holder.llRefundOrAfterSale.visibility = View.GONE
            }

            TYPE_RECEIPTED -> {
                holder.tvStatus.setText(R.string.order_statue_receipted)
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_333333))
                holder.llUnpaid.visibility = View.GONE
                holder.llPaid.visibility = View.GONE
                holder.llReceipting.visibility = View.GONE
                holder.llReceipted.visibility = View.VISIBLE
                holder.llRefundOrAfterSale.visibility = View.GONE
            }

            TYPE_REFUND_ALL -> {
                holder.tvStatus.setText(R.string.order_statue_refund_all)
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_ff3939))
                holder.llUnpaid.visibility = View.GONE
                holder.llPaid.visibility = View.GONE
                holder.llReceipting.visibility = View.GONE
                holder.llReceipted.visibility = View.GONE
                holder.llRefundOrAfterSale.visibility = View.VISIBLE
                // Refund entries must carry a RefundListItemResult as extra, or the cast throws
                // ClassCastException; af_type 1, 2 and 3 pick the refund, return-and-refund and
                // exchange wording, and other af_type or status values set no text.
                when ((item.extra as RefundListItemResult).af_type) {
                    1 -> when ((item.extra as RefundListItemResult).status) {
                        0 -> holder.tvAfterSaleStatus.text = "申请售后"
                        1 -> holder.tvAfterSaleStatus.text = "退款处理中"
                        2 -> holder.tvAfterSaleStatus.text = "接受退款"
                        3 -> holder.tvAfterSaleStatus.text = "已退款"
                        -1 -> holder.tvAfterSaleStatus.text = "拒绝退款"
                        else -> {
                        }
                    }

                    2 -> when ((item.extra as RefundListItemResult).status) {
                        0 -> holder.tvAfterSaleStatus.text = "申请售后"
                        1 -> holder.tvAfterSaleStatus.text = "退货退款处理中"
                        2 -> holder.tvAfterSaleStatus.text = "接受退货退款"
                        3 -> holder.tvAfterSaleStatus.text = "已退货退款"
                        -1 -> holder.tvAfterSaleStatus.text = "拒绝退货退款"
                        else -> {
                        }
                    }

                    3 -> when ((item.extra as RefundListItemResult).status) {
                        0 -> holder.tvAfterSaleStatus.text = "申请售后"
                        1 -> holder.tvAfterSaleStatus.text = "退换处理中"
                        2 -> holder.tvAfterSaleStatus.text = "接受换货"
                        3 -> holder.tvAfterSaleStatus.text = "已换货"
                        -1 -> holder.tvAfterSaleStatus.text = "拒绝退换"
                        else -> {
                        }
                    }

                    else -> {
                    }
                }
            }

            // Uses the same status wording as af_type 1 above, without checking af_type.
            TYPE_REFUND_MONEY -> {
                holder.tvStatus.setText(R.string.order_statue_refund_money)
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_ff3939))
                holder.llUnpaid.visibility = View.GONE
                holder.llPaid.visibility = View.GONE
                holder.llReceipting.visibility = View.GONE
                holder.llReceipted.visibility = View.GONE
                holder.llRefundOrAfterSale.visibility = View.VISIBLE
                when ((item.extra as RefundListItemResult).status) {
                    0 -> holder.tvAfterSaleStatus.text = "申请售后"
                    1 -> holder.tvAfterSaleStatus.text = "退款处理中"
                    2 -> holder.tvAfterSaleStatus.text = "接受退款"
                    3 -> holder.tvAfterSaleStatus.text = "已退款"
                    -1 -> holder.tvAfterSaleStatus.text = "拒绝退款"
                    else -> {
                    }
                }
            }

            // Unlike the other types, the label here is literal text rather than a string
            // resource, and the wording matches af_type 3.
            TYPE_REFUND_GOODS -> {
                holder.tvStatus.text = "换货"
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_ff3939))
                holder.llUnpaid.visibility = View.GONE
                holder.llPaid.visibility = View.GONE
                holder.llReceipting.visibility = View.GONE
                holder.llReceipted.visibility = View.GONE
                holder.llRefundOrAfterSale.visibility = View.VISIBLE
                when ((item.extra as RefundListItemResult).status) {
                    0 -> holder.tvAfterSaleStatus.text = "申请售后"
                    1 -> holder.tvAfterSaleStatus.text = "退换处理中"
                    2 -> holder.tvAfterSaleStatus.text = "接受换货"
                    3 -> holder.tvAfterSaleStatus.text = "已换货"
                    -1 -> holder.tvAfterSaleStatus.text = "拒绝退换"
                    else -> {
                    }
                }
            }

            else -> {
                holder.tvStatus.text = "未定义"
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_ff3939))
                holder.llUnpaid.visibility = View.GONE
                holder.llPaid.visibility = View.GONE
                holder.llReceipting.visibility = View.GONE
                holder.llReceipted.visibility = View.GONE
                holder.llRefundOrAfterSale.visibility = View.GONE
            }
        }

        // A fresh nested adapter is built on each bind from the entry's goods list.
        val adapter = OrderGoodListAdapter(parent.context, item.list)

        // The nested list is sized to the sum of its rows' heights
        val params = holder.lvList.layoutParams
        Log.d("TAG", "OrderGoodListAdapter.count = " + adapter.count + "; App height = " + BaseApplication.Height())
        // Heights are summed by hand because the nested list is inside another list row; for
        // example three goods rows measuring 120 px each give 360.
        var computeHeight = 0
        for (i in 0 until adapter.count) {
            val view = adapter.getView(i, null, holder.lvList)
            // Zero for both specs is an UNSPECIFIED MeasureSpec, so each row reports the size it
            // wants with no limit.
            view.measure(0, 0)
            computeHeight += view.measuredHeight
            Log.d("TAG", "OrderGoodListAdapter height = $computeHeight; view.measuredHeight = ${view.measuredHeight}")
        }
        params.height = computeHeight
        // Assigning the params back is what makes the new height take effect on the next layout
        // pass.
        holder.lvList.layoutParams = params
        holder.lvList.adapter = adapter
        // Taps on goods rows are routed to onActionItemClick through the nested adapter, not to
        // onActionClick.
        adapter.onActionClick = onActionItemClick

        holder.tvCancel.setOnClickListener {
            // The cast to OrderResult happens only when tapped, so rows of the refund types never
            // reach it unless their hidden buttons are tapped.
            onActionCancel?.invoke((item.extra as OrderResult).order_info.order_id)
        }

        holder.tvPay.setOnClickListener {
            // Sends the order id together with the unrounded money.
            onActionPay?.invoke((item.extra as OrderResult).order_info.order_id, item.money)
        }

        holder.tvChangeAddress.setOnClickListener {
            onActionChangeAddress?.invoke(position)
        }

        holder.tvViewLogistics.setOnClickListener {
            onActionViewLogistics?.invoke(position)
        }

        // Both logistics buttons, in the receipting and the receipted panels, report through the
        // same callback with the row position.
        holder.tvViewLogisticsReceipted.setOnClickListener {
            onActionViewLogistics?.invoke(position)
        }

        holder.tvConfirmReceitped.setOnClickListener {
            // Passes an order id instead of the position, like cancel and pay.
            onActionConfirmReceipted?.invoke((item.extra as OrderResult).order_info.order_id)
        }

        holder.tvDelete.setOnClickListener {
            onActionDelete?.invoke(position)
        }

        holder.tvApplyAfterSale.setOnClickListener {
            onActionApplyAfterSale?.invoke(position)
        }

        holder.tvAfterSaleDetails.setOnClickListener {
            // Needs a RefundListItemResult as extra, which holds for the refund types, the only
            // ones whose panel shows this button.
            onActionAfterSaleDetails?.invoke((item.extra as RefundListItemResult).after_sell_id)
        }

        return convertView
    }

    /**
     * Looks up every child view once per inflated row; each id must exist in item_order, since a
     * null lookup fails the non-null property with a NullPointerException.
     */
    class ItemViewHolder(itemView: View) {
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvStatus: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_status)
        val lvList: ListView = itemView.findViewById(R.id.lv_list)
        val tvCount: TextView = itemView.findViewById(R.id.tv_count)
        val tvMoney: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_money)

        val llUnpaid: LinearLayout = itemView.findViewById(R.id.ll_unpaid)
        val tvCancel: TextView = itemView.findViewById(R.id.tv_cancel_pay)
        val tvPay: TextView = itemView.findViewById(R.id.tv_pay)

        val llPaid: LinearLayout = itemView.findViewById(R.id.ll_paid)
        val tvChangeAddress: TextView = itemView.findViewById(R.id.tv_change_address)

        val llReceipting: LinearLayout = itemView.findViewById(R.id.ll_receipting)
        val tvViewLogistics: TextView = itemView.findViewById(R.id.tv_view_logistics)
        val tvConfirmReceitped: TextView = itemView.findViewById(R.id.tv_confirm_receipted)

        val llReceipted: LinearLayout = itemView.findViewById(R.id.ll_receipted)
        val tvViewLogisticsReceipted: TextView = itemView.findViewById(R.id.tv_view_logistics_receipted)
        val tvDelete: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_delete)
        val tvApplyAfterSale: TextView = itemView.findViewById(R.id.tv_apply_after_sale)

        val llRefundOrAfterSale: LinearLayout = itemView.findViewById(R.id.ll_after_sale)
        val tvAfterSaleStatus: TextView = itemView.findViewById(R.id.tv_after_sale_status)
        val tvAfterSaleDetails: TextView = itemView.findViewById(R.id.tv_details)
    }

    /**
     * The type field picks the branch in getView and decides what extra must hold: the refund
     * types cast it to RefundListItemResult, while the cancel, pay and confirm-receipt buttons
     * cast it to OrderResult. number is shown as the item count as given, not recounted from list.
     */
    data class OrderListItem(
            /** 该item的类型  */
            var type: Int,
            /** 数量  */
            var number: Int,
            /** 订单时间  */
            var time: Long,
            /** 金额  */
            var money: Double,
            /** 商品数据列表  */
            var list: List<OrderGoodListAdapter.OrderGoodListItem>,
            /** 额外数据  */
            var extra: DataExtra
    )

}
