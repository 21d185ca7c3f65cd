/*
 * Shows goods in a grid where each item can be marked as selected. Every SelectableGoods pairs a
 * CollectGoodInfoResult with a selected flag. getView binds the image, name, current price,
 * struck-through original price, sold-out badge and tick icon. Tapping the tick only reports the
 * position through onActionSelected, so the caller must flip the flag and refresh the list.
 * setGridViewHeightBasedOnChildren measures a row built for item 0 and sets the GridView's height
 * to fit every row, so the list must not be empty.
 */
package com.lorvevia.massiveoffer.presentation.ui.store.adapter

import android.content.Context
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.CollectGoodInfoResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.SaleOutImageView
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.min

/**
 * 可选的商品列表
 */
class SelectableGoodsAdapter(context: Context, list: MutableList<SelectableGoodsAdapter.SelectableGoods>) :
    CustomBaseAdapter<SelectableGoodsAdapter.SelectableGoods>(context, list) {

    /**
     * Receives the position of the tapped tick icon. While it is null, taps do nothing.
     */
    var onActionSelected : ((Int)->Unit)? = null

    /**
     * selected is mutable so callers can toggle it. getView shows gou2 when it is true and gou1
     * when it is false.
     */
    data class SelectableGoods(var value : CollectGoodInfoResult,
    var selected:Boolean = false)

    /**
     * 商品条目的ViewHolder
     */
    class ItemViewHolder(itemView : View) {
        val ivContent : NiceImageView = itemView.findViewById<NiceImageView>(R.id.niv_content)!!
        val tvDesc : TextView = itemView.findViewById<TextView>(R.id.tv_desc)!!
        val tvPriceAfter : TextView = itemView.findViewById<TextView>(R.id.tv_price_after)!!
        val ivIcon : ImageView = itemView.findViewById(R.id.iv_icon)
        val tvPriceBefore : TextView = itemView.findViewById<TextView>(R.id.tv_price_before)!!
        val ivSaleOut : SaleOutImageView = itemView.findViewById<SaleOutImageView>(R.id.iv_sale_out)!!
        /**
         * The strike-through flag is set once when the holder is created, so recycled rows keep it
         * without setting it again.
         */
        init {
            // 价格前加中划线
            tvPriceBefore.paintFlags = tvPriceBefore.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
        }
    }

    /**
     * This uses the same inflate-or-reuse pattern as the other adapters, with the holder kept in
     * the view's tag.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val itemView : View
        val viewHolder : ItemViewHolder
        if (view == null) {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_selectable_goods, parent, false)
            viewHolder = ItemViewHolder(itemView)
            itemView.tag = viewHolder
        } else {
            itemView = view
            viewHolder = view.tag as ItemViewHolder
        }

        Log.d("TAG", "MyCollectionAdapter getView $position")
        val item = getItem(position)
        ImgLoaderUtils.displayImage(item.value.goods_info.original_img,viewHolder.ivContent)
        viewHolder.tvDesc.text = item.value.goods_info.goods_name


        // priceAfter is only filled in the non-flash branch.
        var priceAfter = 0.0
        item.value.goods_info.run {
            // 秒杀中，秒杀价格
            if (is_flash == 1) {
                // During a flash sale, the flash discount price is shown and the regular price
                // logic below is skipped.
                viewHolder.tvPriceAfter.text = "¥${BigDecimal(item
                    .value.goods_info.flash.discount_price)
                    .setScale(2, RoundingMode.HALF_UP)}"
            } else { // 非秒杀
                // 单规格，有会员价
                if (is_sku == 0 && is_vip_price == 1) {
                    // A single-spec item with a member price shows its vip_price.
                    priceAfter = vip_price.toDouble()
                // 单规格，无会员价
                }else if(is_sku == 0) {
                    priceAfter = shop_price.toDouble()
                    // 多规格，无会员价，有会员价
                } else {
                    // For a multi-spec item, each SKU offers its vip price if it has one,
                    // otherwise its shop price, and the lowest of these is shown. For example,
                    // SKUs at 20 (vip) and 18 (shop) give 18. An empty SKU list gives 0.0, which
                    // shows as ¥0.00.
                    priceAfter = item.value.sku_price_info.map {
                        if (it.is_vip_price == 1)
                            it.vip_price.toDouble()
                        else
                            it.shop_price.toDouble()
                    }.run {
                        if (isNotEmpty()) {
                            reduce { acc, i ->
                                min(acc,i)
                            }
                        } else {
                            0.0
                        }
                    }
                }
                // The double is converted through its decimal text, so 18.5 shows as ¥18.50.
                viewHolder.tvPriceAfter.text = "¥${BigDecimal(priceAfter.toString())
                    .setScale(2, RoundingMode.HALF_UP)}"
            }

            // The struck-through price always comes from the goods' shop_price, whether or not a
            // flash sale is running.
            viewHolder.tvPriceBefore.text = "¥${BigDecimal(shop_price)
                .setScale(2, RoundingMode.HALF_UP)}"
        }

        // A value of 1 hides the badge. Any other value shows it, with text chosen by
        // getOnSaleStateString.
        if (item.value.goods_info.is_on_sale == 1) {
            // 在售时隐藏售罄标识
            viewHolder.ivSaleOut.visibility = View.GONE
        } else {
            viewHolder.ivSaleOut.visibility = View.VISIBLE
            viewHolder.ivSaleOut.setText(SaleOutImageView.getOnSaleStateString(item.value.goods_info.is_on_sale))
        }

        if (item.selected) {
            viewHolder.ivIcon.setImageResource(R.mipmap.gou2)
        } else {
            viewHolder.ivIcon.setImageResource(R.mipmap.gou1)
        }
        // The listener is replaced on every bind, so a recycled row reports its current position
        // rather than an old one.
        viewHolder.ivIcon.setOnClickListener {
        onActionSelected?.invoke(position)
        }
        return itemView
    }

    // columns 为GridView 列数
    fun setGridViewHeightBasedOnChildren(gridView: GridView, columns: Int) {
        // listAdapter holds the item count.
        val listAdapter = count
        // 计算高度
        val view : View = getView(0,
            null,gridView)
        // Passing 0 for both specs means UNSPECIFIED, so the row reports its natural size.
        view.measure(0,0)
        // The height of one row is estimated as half the measured width plus the a_162 dimension.
        var totalHeight =
            view.measuredWidth / 2 + gridView.resources.getDimension(R.dimen.a_162).toInt()
        Log.d("TAG","setGridViewHeight totalHeight = $totalHeight")
        var rows: Int = 0
        // If there are no more items than columns, rows stays 0, so only one row's height is used
        // and no spacing is added. Otherwise rows is the ceiling of count over columns; for
        // example, 7 items in 3 columns give 2 + 1 = 3 rows.
        if (listAdapter > columns) {
            rows = listAdapter / columns + if (listAdapter % columns == 0) 0 else 1
            totalHeight *= rows
        }

        Log.d(
            "TAG",
            "setGridViewHeight rows = $rows; gridView.verticalSpacing = ${gridView.verticalSpacing}"
        )


        val params = gridView.layoutParams
        // Spacing is added once per row, plus top and bottom padding. For example, a 300 row
        // height, 3 rows, spacing of 10 and no padding give 930.
        params.height = totalHeight + gridView.verticalSpacing * rows + gridView.paddingTop + gridView.paddingBottom
        gridView.layoutParams = params
    }



}
