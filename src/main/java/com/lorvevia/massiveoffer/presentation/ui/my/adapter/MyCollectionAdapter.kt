/*
 * Binds favourited goods to grid cells: image, name, a computed current price, a struck-through
 * shop price and an on-sale badge. getView recycles cells through the ItemViewHolder kept in each
 * view's tag, except cells already collapsed. Tapping a cell's delete icon runs a short shrink
 * animation on it. At the end of that animation the holder is marked for re-inflation and the item
 * position is reported through onActionDelete. setGridViewHeightBasedOnChildren builds one cell
 * and measures it, then sizes a GridView tall enough to show every row.
 */
package com.lorvevia.massiveoffer.presentation.ui.my.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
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

class MyCollectionAdapter : CustomBaseAdapter<CollectGoodInfoResult> {

    /**
     * Receives the position of a cell whose delete animation has finished. When it is null, the
     * animation still runs but nothing is reported.
     */
    var onActionDelete: ((Int) -> Unit)? = null


    constructor(context: Context, list: MutableList<CollectGoodInfoResult>) : super(
        context,
        list
    )

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        var itemViewHolder: ItemViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_collection, parent, false)
            itemViewHolder = ItemViewHolder(convertView)
            convertView.setTag(itemViewHolder)
        } else {
            itemViewHolder = convertView.getTag() as ItemViewHolder
            // A collapsed (deleted) cell must not be reused
            if (itemViewHolder.needInflat) {
                // A collapsed cell has shrunk layout width and height and is GONE, so a new view
                // is built instead of restoring those values.
                convertView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_my_collection, parent, false)
                itemViewHolder = ItemViewHolder(convertView)
                convertView!!.setTag(itemViewHolder)
            }
        }

        Log.d("TAG", "MyCollectionAdapter getView $position")

        val info = getItem(position)
        ImgLoaderUtils.displayImage(info.goods_info.original_img, itemViewHolder.ivContent)
        itemViewHolder.tvDesc.setText(info.goods_info.goods_name)
        val goodsInfoEntity = info.goods_info

        // Flash items show the flash discount price rounded HALF_UP to two places and skip the
        // regular and SKU rules below.
        if (goodsInfoEntity.is_flash == 1) {
            itemViewHolder.tvPriceAfter.setText(
                "¥" + BigDecimal(goodsInfoEntity.flash.discount_price).setScale(
                    2,
                    RoundingMode.HALF_UP
                )
            )
        } else {
            // A single-spec item uses vip_price when flagged, else shop_price. A multi-spec item
            // uses the lowest effective SKU price, or 0.0 when there are no SKUs.
            var price: Double
            if (goodsInfoEntity.is_sku == 0 &&
                goodsInfoEntity.is_vip_price == 1
            ) {
                price = goodsInfoEntity.vip_price.toDouble()
            } else if (goodsInfoEntity.is_sku == 0) {
                price = goodsInfoEntity.shop_price.toDouble()
            } else {
                var lowestSkuEntity =
                    info.sku_price_info.map {
                            sku ->
                        (if (sku.is_vip_price == 1) sku.vip_price
                        else sku.shop_price).toDouble()
                    }
                if (lowestSkuEntity.isEmpty()) {
                    price = 0.0
                } else {
                    price = lowestSkuEntity.reduce {
                            acc, currentPrice ->  Math.min(acc, currentPrice)
                    }
                }

            }
            // Going through the Double's string form rounds its printed decimal, so 12.345 becomes
            // 12.35 under HALF_UP.
            var scale = BigDecimal(price.toString()).setScale(2, RoundingMode.HALF_UP)
            itemViewHolder.tvPriceAfter.setText("¥$scale")
        }

        // Shown unformatted, unlike the rounded current price.
        itemViewHolder.tvPriceBefore.setText("¥" + info.goods_info.shop_price)

        if (info.goods_info.is_on_sale == 1) {
            itemViewHolder.ivSaleOut.setVisibility(View.GONE)
        } else {
            itemViewHolder.ivSaleOut.setVisibility(View.VISIBLE)
            // Any state other than 1 shows the badge, with text chosen by SaleOutImageView for
            // that state.
            itemViewHolder.ivSaleOut.setText(
                SaleOutImageView.getOnSaleStateString(
                    info.goods_info.is_on_sale
                )
            )
        }

        val element = convertView

        // The listener captures this call's view and position, so a tap reports the position the
        // cell was last bound to.
        itemViewHolder.ivIcon.setOnClickListener(
            View.OnClickListener { v: View? ->
                deleteCell( element!!, position)
            }
        )
        return element!!
    }

    private fun deleteCell(v: View, position: Int) {
        // needInflat is set after the shrink so the next getView will not recycle the collapsed
        // view. The callback fires last, once the cell is visually gone.
        val animationListener: Animation.AnimationListener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                val vht = v.tag as ItemViewHolder
                vht.needInflat = true
                onActionDelete?.invoke(position)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        }
        colapse(v, animationListener)
    }

    private fun colapse(v: View, listener: Animation.AnimationListener?) {
        // The starting size is the last measured size. Each frame sets the layout size to that
        // size times (1 - progress): a height of 400 at progress 0.25 becomes 300. At progress 1
        // the view is hidden instead.
        val prevHeight = v.measuredHeight
        val prevWidth = v.measuredWidth
        val an: Animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation?
            ) {
                if (interpolatedTime >= 1) {
                    v.setVisibility(View.GONE)
                } else {
                    val inc = (prevHeight * interpolatedTime).toInt()
                    v.layoutParams.height = prevHeight - inc
                    val incWith = (prevWidth * interpolatedTime).toInt()
                    v.layoutParams.width = prevWidth - incWith

                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        if (listener != null) an.setAnimationListener(listener)
        // The whole collapse lasts 100 milliseconds.
        an.setDuration(100)
        v.startAnimation(an)
    }


    /**
     * Caches the cell's subviews once per inflation. It also holds the needInflat flag that
     * getView and deleteCell use to keep collapsed cells out of recycling.
     */
    class ItemViewHolder {
        internal val itemView: View

        val ivContent: NiceImageView
        val tvDesc: TextView
        val tvPriceAfter: TextView
        val ivIcon: ImageView
        val tvPriceBefore: TextView
        val ivSaleOut: SaleOutImageView
        internal var needInflat: Boolean

        constructor(itemView: View, needInflat: Boolean = false) {
            this.itemView = itemView
            this.needInflat = needInflat
            ivContent = itemView.findViewById<NiceImageView>(R.id.niv_content)!!
            tvDesc = itemView.findViewById<TextView>(R.id.tv_desc)!!
            tvPriceAfter = itemView.findViewById<TextView>(R.id.tv_price_after)!!
            ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
            tvPriceBefore = itemView.findViewById<TextView>(R.id.tv_price_before)!!
            ivSaleOut = itemView.findViewById<SaleOutImageView>(R.id.iv_sale_out)!!

            // The strike-through is applied once at creation and stays for every later bind.
            tvPriceBefore.paintFlags = tvPriceBefore.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }


    /**
     * 动态设置gridview的高度
     *
     * @param gridView
     * @param columns   列的数量
     */
    fun setGridViewHeightBasedOnChildren(gridView: GridView, columns: Int) {

        // With no items, nothing is measured and the grid height is left unchanged.
        val listCount: Int = count

        var view: View? = if (listCount > 0) this.getView(0, null, gridView) else null
        view?.let { v ->
            v.measure(0, 0)
            // One row is estimated as half the first cell's unconstrained measured width plus the
            // a_162 dimension.
            var totalHeight = (v.measuredWidth / 2 + gridView.resources.getDimension(R.dimen.a_162)).toInt()
            var rows = 0
            Log.d("TAG", "setGridViewHeight totalHeight = ${totalHeight}")
            // Rows are counted by ceiling division only when the items exceed one row: 5 items in
            // 2 columns give 3 rows. Otherwise rows stays 0, so a single row adds no spacing.
            if (listCount > columns) {
                rows = listCount / columns
                if (listCount % columns != 0) rows++
                totalHeight *= rows
            }

            Log.d("TAG", "setGridViewHeight rows = ${rows}; gridView.verticalSpacing = ${gridView.verticalSpacing}")
            val params: ViewGroup.LayoutParams = gridView.layoutParams
            // Row heights plus one vertical spacing per row, the top and bottom padding and 5
            // extra pixels.
            params.height = totalHeight + gridView.verticalSpacing * rows + gridView.paddingTop + gridView.paddingBottom + 5
            gridView.layoutParams = params
        }
    }
}
