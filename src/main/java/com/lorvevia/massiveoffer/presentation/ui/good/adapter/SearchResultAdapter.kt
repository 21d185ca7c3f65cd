/*
 * Renders GoodDetailsResult goods as cells of a CustomBaseAdapter and can size a host GridView to
 * show all of them without scrolling. getView reuses convertView through a holder kept in its tag.
 * It fills the name, prices and sale badge, and takes the shown price from the good's own fields
 * or from its cheapest SKU. setGridViewHeightBasedOnChildren derives row height from the
 * GridView's measured width, so it has to run after that view has been measured.
 */
package com.lorvevia.massiveoffer.presentation.ui.good.adapter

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
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.SaleOutImageView
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.min

class SearchResultAdapter(context: Context, list: List<GoodDetailsResult>): CustomBaseAdapter<GoodDetailsResult>(context, list) {
    /**
     * Called with the tapped good itself rather than its position; null means taps do nothing.
     */
    var onActionClick: ((GoodDetailsResult) -> Unit)? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // A null convertView means there is nothing to reuse, so a cell is inflated and its holder
        // is stored in the tag; otherwise the holder comes back from the tag.
        val holder = if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_my_share, parent, false)
            ItemViewHolder(convertView).also {
                convertView.tag = it
            }
        } else {
            convertView.tag as ItemViewHolder
        }
        Log.d("SearchResultAdapter", "SearchResultAdapter getView $position")
        val item = getItem(position)
        ImgLoaderUtils.displayImage(item.original_img, holder.ivContent)
        holder.tvDesc.text = item.goods_name
        holder.tvPriceBefore.text =
            "¥" + BigDecimal(item.market_price).setScale(2, RoundingMode.HALF_UP)
        // A non-SKU good shows vip_price when is_vip_price is 1 and shop_price otherwise. A SKU
        // good shows the lowest SKU price, and each SKU picks its vip or shop price the same way.
        // E.g. SKUs at shop 20 and vip 15 show ¥15.00.
        val realPrice:Double = if (item.is_sku == 0 && item.is_vip_price == 1) {
            item.vip_price.toDouble()
        } else if (item.is_sku == 0) {
            item.shop_price.toDouble()
        } else {
            item.sku_price_info
                .map {
                    if (it.is_vip_price == 1) {
                        it.vip_price.toDouble()
                    } else {
                        it.shop_price.toDouble()
                    }
                }.run {
                    // reduce throws on an empty list, so a SKU good with no entries shows ¥0.00
                    // instead.
                    if (isEmpty()) {
                        0.0
                    } else {
                        reduce { acc, d -> min(acc, d) }
                    }
                }
        }
        holder.tvPriceAfter.text = "¥" + BigDecimal(
            realPrice.toString()
        ).setScale(2, RoundingMode.HALF_UP)
        holder.tvReturnCash.text =
            "消费折扣: ¥${BigDecimal(item.return_cash).setScale(2, RoundingMode.HALF_UP)}"
        // Only 1 hides the badge; any other value shows it with the text SaleOutImageView gives
        // for that value.
        if (item.is_on_sale == 1) {
            holder.ivSaleOut.visibility = View.GONE
        } else {
            holder.ivSaleOut.visibility = View.VISIBLE
            holder.ivSaleOut.setText(SaleOutImageView.getOnSaleStateString(item.is_on_sale))
        }
        // Replaced on every bind so a recycled cell reports the good it now shows, not the one it
        // showed before.
        holder.itemView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                onActionClick?.invoke(item)
            }

        })

        return convertView!!
    }
    class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvPriceAfter = itemView.findViewById<TextView>(R.id.tv_price_after)!!
        val tvPriceBefore = itemView.findViewById<TextView>(R.id.tv_price_before)!!
        val tvReturnCash = itemView.findViewById<TextView>(com.lorvevia.massiveoffer.R.id.tv_return_cash)!!
        val tvDesc = itemView.findViewById<TextView>(R.id.tv_desc)!!
        val ivContent = itemView.findViewById<NiceImageView>(R.id.niv_content)!!
        val ivSaleOut = itemView.findViewById<SaleOutImageView>(R.id.iv_sale_out)!!
        init {
            tvPriceBefore.paintFlags =
                tvPriceBefore.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
        }
    }
    /**
     * 设置GridView的高度,gridView中是两个item 因此要除以以2
     *
     * @param gridView GridView对象
     * @param columns 列数
     */
    fun setGridViewHeightBasedOnChildren(gridView: GridView, columns: Int) {
        // 获取条目数量
        val listAdapter = count
        // Stays 0 when the count is at most columns: one row height is used and no vertical
        // spacing is added.
        var rows = 0

        val view = if (listAdapter > 0) getView(0, null, gridView) else null
        view?.measure(0, 0)
        // Width inside the GridView's margins; the margins count only when its layout params are
        // MarginLayoutParams.
        val measuredWidth = gridView.measuredWidth - ((gridView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) - ((gridView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
        // Row height is half the inner width, after left and right padding and one horizontal
        // spacing, plus the a_162 dimension. E.g. width 1000, padding 20 and 20 and spacing 10
        // give 475 plus that dimension. The halving is fixed at 2 whatever columns is.
        var totalHeight = ((measuredWidth - gridView.paddingLeft - gridView.paddingRight - gridView.horizontalSpacing) / 2 + gridView.resources.getDimension(R.dimen.a_162)).toInt()
        Log.d("TAG", "setGridViewHeight totalHeight = $totalHeight")
        // Rows are the count divided by columns, rounded up: 5 items in 2 columns give 2 with
        // remainder 1, so 3 rows. With items present, columns must be positive, or the division
        // throws.
        if (listAdapter > columns) {
            val r = listAdapter / columns
            rows = if (listAdapter % columns != 0) {
                r + 1
            } else {
                r
            }
            totalHeight *= rows
        }
        Log.d("TAG", "setGridViewHeight rows = $rows; gridView.verticalSpacing = ${gridView.verticalSpacing}")
        val params = gridView.layoutParams
        // Vertical spacing is added once per row, and the top and bottom padding once each.
        params.height =
            totalHeight + gridView.verticalSpacing * rows + gridView.getPaddingTop() + gridView.getPaddingBottom()
        // Setting the layout params again requests a new layout with the computed height.
        gridView.setLayoutParams(params)
    }
}
