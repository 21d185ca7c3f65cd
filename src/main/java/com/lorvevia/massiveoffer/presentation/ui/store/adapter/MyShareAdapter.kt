/*
 * Renders goods entries as grid cells showing an image, a name, a current price, a struck-through
 * original price and, when the goods are not on sale, a sale-out overlay. getView chooses the
 * current price by the flash-sale flag, otherwise through getMinValue, and formats both prices to
 * two decimals. setGridViewHeightBasedOnChildren sizes the hosting GridView from one measured
 * cell. Because it calls getView itself, the list must hold at least one item.
 */
package com.lorvevia.massiveoffer.presentation.ui.store.adapter

import android.content.Context
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.CollectGoodInfoResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.SaleOutImageView

import java.math.BigDecimal
import java.math.RoundingMode

class MyShareAdapter(context: Context, list: MutableList<CollectGoodInfoResult>) : CustomBaseAdapter<CollectGoodInfoResult>(context, list) {

    override fun getView(position: Int, mView: View?, parent: ViewGroup): View {
        val holder: ItemViewHolder
        var convertView = mView
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_my_share, parent, false
            )
            holder = ItemViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ItemViewHolder
        }
        Log.d("TAG", "MyCollectionAdapter getView $position")
        val item = getItem(position)
        holder.tvReturnCash.visibility = View.GONE

        ImgLoaderUtils.displayImage(item.goods_info.original_img, holder.ivContent)
        holder.tvDesc.setText(item.goods_info.goods_name)
        val goodsConfig = item.goods_info
        // Both branches yield text: either the flash discount price, or the lowest regular price
        // from getMinValue turned into a string, e.g. 9.9 becomes "9.9".
        val min_val = if (goodsConfig.is_flash == 1) {
            // 秒杀专区商品，取秒杀价
            val discount_price = goodsConfig.flash.discount_price
            discount_price

        } else {
            // 非秒杀专区商品
            getMinValue(item, goodsConfig).toString()
        }

        // BigDecimal parses the text and HALF_UP rounds it to two places, e.g. "12.345" shows as
        // ¥12.35 and "9.9" as ¥9.90. Text that is not a number throws NumberFormatException.
        holder.tvPriceAfter.text = "¥" + BigDecimal(min_val).setScale(2, RoundingMode.HALF_UP)
        holder.tvPriceBefore.text = "¥" + BigDecimal(item.goods_info.shop_price).setScale(2, RoundingMode.HALF_UP)

        // Only state 1 hides the overlay; any other state shows it, with the text that
        // SaleOutImageView maps for that state.
        if (item.goods_info.is_on_sale == 1) {
            holder.ivSaleOut.visibility = View.GONE
        } else {
            holder.ivSaleOut.visibility = View.VISIBLE
            holder.ivSaleOut.setText(SaleOutImageView.getOnSaleStateString(item.goods_info.is_on_sale))
        }
        return convertView!!
    }

    /**
     * Returns the price shown for non-flash goods. For single-spec goods it is the VIP price when
     * is_vip_price is 1, else the shop price. For multi-spec goods, the same choice is made for
     * each SKU entry by that entry's own flag, and the minimum is taken, e.g. SKUs with VIP 8.5
     * and shop 10.0 give 8.5. An empty SKU list gives 0.0, since reduce throws on an empty list.
     */
    private fun getMinValue(
        item: CollectGoodInfoResult,
        goodsConfig: GoodDetailsResult
    ): Double {
        // 此为普通商品
        // 判断是否是多规格
        val min_val = if (goodsConfig.is_sku == 0) {
            // 单规格
            // 是否设置过会员价格
            if (goodsConfig.is_vip_price == 1) {
                // 已设置会员价格
                val vip_price = goodsConfig.vip_price.toDouble()
                vip_price
            } else {
                // 未设置会员价格
                val shop_price = goodsConfig.shop_price.toDouble()
                shop_price
            }
        } else {
            val mapVipPriceList =
                item.sku_price_info.map {
                    if (it.is_vip_price == 1) {
                        // 已设置会员价格
                        it.vip_price.toDouble()
                    } else {
                        // 未设置会员价格
                        it.shop_price.toDouble()
                    }
                }

            // 取各规格中的最低价，无规格时为 0
            if (mapVipPriceList.isEmpty()) 0.0 else mapVipPriceList.reduce { acc, next -> Math.min(acc, next) }
        }

        return min_val
    }

    fun setGridViewHeightBasedOnChildren(gridView: GridView, columns: Int) {
        val totalCount = count
        val oneItemView = getView(0, null, gridView)
        // Passing 0 for both specs measures the cell unconstrained. Row height is then half its
        // measured width plus the a_162 dimension, truncated to whole pixels.
        oneItemView.measure(0, 0)
        var totalHeight = (oneItemView.measuredWidth / 2 + gridView.resources.getDimension(R.dimen.a_162)).toInt()
        Log.d("TAG", "setGridViewHeight totalHeight = $totalHeight")
        var rows = 0
        // Rows are counted by ceiling division only when the items overflow one row, e.g. 5 items
        // in 2 columns give 2 rows plus 1 for the remainder, so 3. With no more items than
        // columns, rows stays 0, so the height is one row and no spacing is added.
        if (totalCount > columns) {
            rows = totalCount / columns
            if ((totalCount % columns) != 0) {
                ++rows
            }
            totalHeight *= rows
        }

        Log.d("TAG", "setGridViewHeight rows = $rows; gridView.verticalSpacing = ${gridView.verticalSpacing}")
        val params = gridView.layoutParams
        params.height = totalHeight + gridView.verticalSpacing * (rows) + gridView.paddingTop + gridView.paddingBottom
        gridView.layoutParams = params
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivContent: NiceImageView = itemView.findViewById(R.id.niv_content)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        val tvPriceAfter: TextView = itemView.findViewById(R.id.tv_price_after)
        val tvPriceBefore: TextView = itemView.findViewById(R.id.tv_price_before)
        val ivSaleOut: SaleOutImageView = itemView.findViewById(R.id.iv_sale_out)
        val tvReturnCash: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_return_cash)

        /**
         * The strike-through flag is set once per holder and stays on the view across rebinds.
         */
        init {
            // 原价加删除线
            tvPriceBefore.paintFlags = tvPriceBefore.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
