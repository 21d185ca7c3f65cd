/*
 * Binds timed-sale goods to a RecyclerView. Each row shows an image, title, subtitle, a
 * struck-through original price, a discount price, a return-cash line and, for items not on sale,
 * an overlay. The original price follows the same rule as the ListView adapter: it is the goods
 * price, or the lowest SKU price for SKU goods, with the goods price as the fallback when no SKU
 * prices exist. Taps report the bound position through onActionClick.
 */
package com.lorvevia.massiveoffer.presentation.ui.main.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.RushBListItemResult
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.SaleOutImageView

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.min

class RushBRecyclerAdapter(private val mDatas: List<RushBListItemResult>): RecyclerView.Adapter<RushBRecyclerAdapter.Companion.ItemViewHolder>() {
    /**
     * 内容点击
     */
    var onActionClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rush_b, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * The size comes straight from the list passed in, so changes to that list show only after the
     * caller notifies the adapter.
     */
    override fun getItemCount(): Int {
       return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // A new listener is set on every bind, capturing the position this holder is bound to now.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onActionClick?.invoke(position)
            }
        })
        val item = mDatas[position]
        ImgLoaderUtils.displayImage(item.img, holder.ivContent)
        holder.tvTitle.text = item.title
        holder.tvDesc.text = item.goods_info.sub_title
        // For example, SKU prices 20.0 and 18.5 give 18.5.
        val priceBefore: Double = if (item.goods_info.is_sku == 0) {
            //没有sku
            item.goods_info.shop_price.toDouble()
        } else {
            //存在SKU
            val list: List<Double> = item.sku_price_info.map { it.shop_price.toDouble() }
            when {
                list.isEmpty() -> {
                    item.goods_info.shop_price.toDouble()
                }
                else -> {
                    list.reduce { acc, d -> min(acc, d) }
                }
            }
        }
        // Going through the Double's string keeps its decimal form, and two places with HALF_UP
        // turn 18.5 into 18.50.
        holder.tvPriceBefore.text = "¥${BigDecimal(priceBefore.toString()).setScale(2, RoundingMode.HALF_UP)}"
        holder.tvPriceAfter.text = "¥${BigDecimal(item.discount_price).setScale(2, RoundingMode.HALF_UP)}"
        holder.tvReturnCash.text = "消费折扣${BigDecimal(item.goods_info.return_cash).setScale(2, RoundingMode.HALF_UP)}元"
        // Only value 1 hides the overlay; other values show it with the mapped state text.
        if(item.goods_info.is_on_sale == 1){
            holder.ivSaleOut.visibility = View.GONE
        } else {
            holder.ivSaleOut.visibility = View.VISIBLE
            holder.ivSaleOut.setText(SaleOutImageView.getOnSaleStateString(item.goods_info.is_on_sale))
        }
    }

    companion object {
        /**
         * The holder is nested in the companion, so the adapter's type names it
         * RushBRecyclerAdapter.Companion.ItemViewHolder. Its view lookups and the strike-through
         * run once per created holder.
         */
        class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivContent: NiceImageView = itemView.findViewById(R.id.niv_content)
            val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
            val tvDesc: TextView = itemView.findViewById(R.id.tv_tab)
            val tvPriceBefore: TextView = itemView.findViewById(R.id.tv_price_before)
            val tvPriceAfter: TextView = itemView.findViewById(R.id.tv_price_after)
            val tvReturnCash: TextView = itemView.findViewById(R.id.tv_return)
            val tvBuy: TextView = itemView.findViewById(R.id.tv_buy)
            val ivSaleOut: SaleOutImageView = itemView.findViewById(R.id.iv_sale_out)

            init {
                tvPriceBefore.paintFlags = tvPriceBefore.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

        }

    }
}
