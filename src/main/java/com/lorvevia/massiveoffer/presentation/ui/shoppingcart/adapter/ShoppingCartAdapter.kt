/*
 * Binds each cart entry to a row showing its selection tick, image, title, SKU text, sale state,
 * role-dependent price and quantity stepper. getView reuses rows through the ItemViewHolder kept
 * in the view tag, then attaches fresh listeners on every bind. No listener edits the list itself.
 * Selection toggles and quantity steps go out through onActionChange with the cart id, new count
 * and selected flag, and image taps go out through onActionClick with the goods id. The owner must
 * update the data and refresh before the row changes.
 */
package com.lorvevia.massiveoffer.presentation.ui.shoppingcart.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.SaleOutImageView

import java.math.BigDecimal
import java.math.RoundingMode

class ShoppingCartAdapter(context: Context, list: List<CartDetailsResult>) : CustomBaseAdapter<CartDetailsResult>(context, list) {

    /**
     * Receives the cart id, the requested quantity and the selected flag (1 selected, otherwise 0)
     * from the tick, minus and plus controls; while it is null those taps do nothing.
     */
    var onActionChange: ((cartId: Int, number: Int, selected: Int) -> Unit)? = null
    var onActionClick: ((goodsId: Int) -> Unit)? = null

    override fun getViewTypeCount(): Int {
        return 2
    }

    /**
     * Android expects a type in 0 until getViewTypeCount(), so is_collect is used directly as the
     * type and must be 0 or 1.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).is_collect
    }

    /**
     * A recycled row keeps its holder in the tag, so every field and listener below is set again
     * on each call to drop the previous item's state.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: ItemViewHolder
        // 缓存对象
        if (view == null) {
            view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_shopping_cart, parent, false
            )
            holder = ItemViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as ItemViewHolder
        }
        //设置数据
        val item = getItem(position)

        if (item.selected == 1) {
            holder.ivChoose.setImageResource(R.mipmap.gou2)
        } else {
            holder.ivChoose.setImageResource(R.mipmap.gou1)
        }

        // The listener captures this position's item, replacing any listener left from a recycled
        // row.
        holder.ivContent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (onActionClick != null) {
                    onActionClick!!.invoke(item.goods_id)
                }
            }
        })

        ImgLoaderUtils.displayImage(item.goods_info.original_img, holder.ivContent)


        holder.tvTitle.text = item.goods_info.goods_name
        holder.tvDesc.text = item.sku_info.key_name

        //已下架
        if (item.goods_info.is_on_sale == 1) {
            holder.ivSaleOut.visibility = View.GONE
        } else {
            holder.ivSaleOut.visibility = View.VISIBLE
            holder.ivSaleOut.setText(SaleOutImageView.getOnSaleStateString(item.goods_info.is_on_sale))
        }
        // userRole 1 reads single_price and any other role reads single_vip_price. Going through
        // the decimal string and then HALF_UP to two places turns 12.345 into "¥12.35", rather
        // than rounding the binary double.
        var price: Double = 0.0
        price = if (BaseApplication.userRole == 1) {
            //普通用户
            item.single_price.toDouble()
        } else {
            //vip 用户
            item.single_vip_price.toDouble()
        }
        holder.tvPriceAfter.text = "¥" + BigDecimal(price.toString()).setScale(2, RoundingMode.HALF_UP)


        //库存
        var maxCount: Long = 0
        // The stock ceiling for the plus button comes from the SKU when is_sku is 1, otherwise
        // from the goods record.
        if (item.is_sku == 1) {
            maxCount = item.sku_info.store_count.toLong()
        } else {
            maxCount = item.goods_info.store_count.toLong()
        }
        // The listeners below capture this value and change it with ++ and --, so repeated taps
        // before the adapter refreshes keep stepping from the last reported value, not from
        // item.number.
        var number = item.number.toLong()
        holder.tvNumber.text = number.toString()

        // Reports the inverted selected flag together with the current count.
        holder.ivChoose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (onActionChange != null) {
                    var selected = 0
                    if (item.selected == 1) {
                        selected = 0
                    } else {
                        selected = 1
                    }
                    onActionChange!!.invoke(item.cart_id, number.toInt(), selected)
                }
            }
        })


        // With limit at most 1 the count may step down to 0 (from 1). Otherwise it can only drop
        // while above limit, so with limit 3 a count of 4 goes to 3 and a count of 3 shows the
        // minimum-quantity toast.
        holder.ibtnMinus.setOnClickListener {
            if (item.goods_info.limit <= 1) {
                if (number >= 1) {
                    if (onActionChange != null) {
                        onActionChange!!.invoke(item.cart_id, (--number).toInt(), item.selected)
                    }
                }
            } else {
                if (number > item.goods_info.limit) {
                    if (onActionChange != null) {
                        onActionChange!!.invoke(item.cart_id, (--number).toInt(), item.selected)
                    }
                } else {
                    ToastUtils.showToastShort("已到达该商品最低起购数量" + item.goods_info.limit)
                }
            }
        }


        // Steps up only while below stock, so with maxCount 5 a tap at a count of 5 is silently
        // ignored.
        holder.ibtnPlus.setOnClickListener {
            if (number < maxCount) {
                if (onActionChange != null) {
                    onActionChange!!.invoke(item.cart_id, (++number).toInt(), item.selected)
                }
            }
        }

        return view!!
    }

    /**
     * Looks up the row's child views once at inflation so that rebinding skips findViewById.
     */
    class ItemViewHolder(itemView: View) {

        val ivChoose: ImageView = itemView.findViewById(R.id.iv_choose)
        val ivContent: NiceImageView = itemView.findViewById(R.id.niv_content)

        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        val tvPriceAfter: TextView = itemView.findViewById(R.id.tv_price_after)

        val ivSaleOut: SaleOutImageView = itemView.findViewById(R.id.iv_sale_out)

        val ibtnMinus: ImageButton = itemView.findViewById(R.id.ibtn_minus)
        val tvNumber: TextView = itemView.findViewById(R.id.tv_number)
        val ibtnPlus: ImageButton = itemView.findViewById(R.id.ibtn_plus)


    }
}
