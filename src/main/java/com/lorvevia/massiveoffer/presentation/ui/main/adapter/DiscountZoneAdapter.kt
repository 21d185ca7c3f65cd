/*
 * Shows a fixed list of discount results as rows inflated from item_rush_b: product image, name,
 * subtitle, a struck-through market price, a computed sale price, a return-cash label and a
 * sold-out overlay. A row click reports its bound position through onActionClick. The sale price
 * depends on the SKU and VIP flags, and every money amount is rounded to two decimals half-up
 * before display.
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
import com.lorvevia.massiveoffer.data.network.result.DiscountResult
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.SaleOutImageView

import java.math.RoundingMode

import kotlin.math.min

class DiscountZoneAdapter(
    private val mDatas: List<DiscountResult>
) : RecyclerView.Adapter<DiscountZoneAdapter.Companion.ItemViewHolder>() {

    /**
     * Receives the clicked row's position; while null, row clicks do nothing.
     */
    var onActionClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_rush_b, parent, false)
        )
    }

    override fun getItemCount(): Int = mDatas.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Set on every bind because holders are recycled; the listener captures the position
        // passed to this bind.
        holder.itemView.setOnClickListener {
            onActionClick?.invoke(position)
        }
        val data = mDatas[position].goods_info
        ImgLoaderUtils.displayImage(
            uri = data.original_img,
            img = holder.ivContent
        )
        holder.tvTitle.text = data.goods_name
        holder.tvDesc.text = data.sub_title

        var price = 0.0
        // Non-SKU goods show vip_price when is_vip_price is 1, otherwise shop_price; SKU goods
        // take each SKU's own VIP-or-shop price and show the smallest, e.g. SKUs at shop 12.5 and
        // VIP 9.9 show 9.9.
        if (data.is_sku == 0 && data.is_vip_price == 1) {
            price = data.vip_price.toDouble()
        } else if (data.is_sku == 0) {
            price = data.shop_price.toDouble()
        } else {
            // lowest price among all SKUs, 0 when there are none
            price = data.sku_price_info.map { if (it.is_vip_price == 1) it.vip_price else it.shop_price }.map { it.toDouble() }.reduceOrNull { acc, d ->
                min(acc, d)
            } ?: 0.0
        }

        holder.tvPriceBefore.text = "¥${data.market_price.toBigDecimal().setScale(2, RoundingMode.HALF_UP)}"
        // Going through the double's string form keeps its printed decimal, so 19.995 becomes
        // 20.00 under HALF_UP.
        holder.tvPriceAfter.text = "¥${price.toString().toBigDecimal().setScale(2, RoundingMode.HALF_UP)}"
        holder.tvReturnCash.text = "消费折扣${data.return_cash.toBigDecimal().setScale(2, RoundingMode.HALF_UP)}元"


        // Both branches set visibility so a recycled holder never keeps a stale overlay; any
        // is_on_sale other than 1 shows the overlay with text chosen for that value.
        if (data.is_on_sale == 1) {
            holder.ivSaleOut.visibility = View.GONE
        } else {
            holder.ivSaleOut.visibility = View.VISIBLE
            holder.ivSaleOut.setText(SaleOutImageView.getOnSaleStateString(data.is_on_sale))
        }
    }

    companion object {
        class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivContent: NiceImageView = itemView.findViewById(R.id.niv_content)
            val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
            val tvDesc: TextView = itemView.findViewById(R.id.tv_tab)
            val tvPriceBefore: TextView = itemView.findViewById(R.id.tv_price_before)
            val tvPriceAfter: TextView = itemView.findViewById(R.id.tv_price_after)
            val tvReturnCash: TextView = itemView.findViewById(R.id.tv_return)
            val tvBuy: TextView = itemView.findViewById(R.id.tv_buy)
            val ivSaleOut: SaleOutImageView = itemView.findViewById(R.id.iv_sale_out)

            /**
             * Strike-through is added once per holder, so binds need not reapply it.
             */
            init {
                tvPriceBefore.paintFlags = tvPriceBefore.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
    }
}
