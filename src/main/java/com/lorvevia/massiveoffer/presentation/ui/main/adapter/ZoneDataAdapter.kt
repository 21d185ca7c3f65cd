/*
 * Shows a vertical list of zones, where each row has a header image above a horizontal list of
 * that zone's items. Each item shows a struck-through old price, a current price and a cash value,
 * all rounded to two decimals. The outer adapter inflates one row per zone and loads its header
 * image. On every bind it builds a fresh InnerAdapter over the zone's items. The inner lists of
 * all rows share one RecycledViewPool. Taps flow back through two nullable callbacks: header taps
 * report the row, and item taps report the row and the item's index within that zone.
 */
package com.lorvevia.massiveoffer.presentation.ui.main.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.ItemData
import com.lorvevia.massiveoffer.data.local.output.ZoneData
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView

import java.math.BigDecimal
import java.math.RoundingMode

class ZoneDataAdapter(
    private val mDatas: MutableList<ZoneData>
) : RecyclerView.Adapter<ZoneDataAdapter.Companion.ListViewHolder>() {
    companion object {
        const val TYPE_HEADER = 0

        /**
         * Row holder for one zone: the header image and the horizontal RecyclerView that hosts the
         * zone's items.
         */
        class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivContent: ImageView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.iv_content)
            val rvList: RecyclerView = itemView.findViewById(R.id.rv_content_list)
        }

        class ItemContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivContent: NiceImageView = itemView.findViewById(R.id.niv_content)
            val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
            val tvPriceAfter: TextView = itemView.findViewById(R.id.tv_price_after)
            val tvPriceBefore: TextView = itemView.findViewById(R.id.tv_price_before)
            val tvReturnCash: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_return_cash)

            /**
             * The strike-through flag is set once when the holder is created, so recycled item
             * views keep it without it being reapplied on each bind.
             */
            init {
                tvPriceBefore.paintFlags = tvPriceBefore.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
    }

    /**
     * Receives the adapter position of the row whose header image was tapped; while null, header
     * taps do nothing.
     */
    var onActionHeaderClick: ((position: Int) -> Unit)? = null

    var onActionItemClick: ((zone: Int, position: Int) -> Unit)? = null

    /**
     * Every row's inner list uses this pool, so item views scrolled out of one zone can be reused
     * by another zone's list; all inner lists inflate the same item layout.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_zone_data_list, parent, false)
        return ListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        ImgLoaderUtils.displayImage(mDatas[position].titleUrl, holder.ivContent)

        holder.ivContent.setOnClickListener {
            onActionHeaderClick?.invoke(position)
        }

        val manager = LinearLayoutManager(holder.ivContent.context, RecyclerView.HORIZONTAL, false)

        holder.rvList.layoutManager = manager
        holder.rvList.setRecycledViewPool(viewPool)

        // Each bind gets a new inner adapter, so a row only shows its own zone's items. Item
        // clicks report the zone's row and the index inside that zone.
        val adapter = InnerAdapter(mDatas[position].list)
        adapter.itemSpace = holder.rvList.resources.getDimension(R.dimen.a_20).toInt()

        // The outer callback is read only at bind time, so setting it later affects only rows
        // bound afterwards; if it is null, item taps do nothing. Tapping the third item in row 1
        // calls onActionItemClick(1, 2).
        adapter.onActionClick = onActionItemClick?.let {
            { index: Int -> it(position, index) }
        }

        for (i in 0 until holder.rvList.itemDecorationCount) {
            holder.rvList.removeItemDecorationAt(i)
        }
        // This decoration belongs to the adapter set on the next line, so its spacing comes from
        // the itemSpace assigned above.
        holder.rvList.addItemDecoration(adapter.gridItemDecoration)
        holder.rvList.adapter = adapter
    }

    class InnerAdapter(private val list: MutableList<ItemData>) :
        RecyclerView.Adapter<ItemContentViewHolder>() {

        /**
         * Pixel gap that gridItemDecoration applies on all four sides of each item; it is read
         * when offsets are computed, so a value assigned after construction takes effect.
         */
        var itemSpace: Int = 0
        internal var onActionClick: ((position: Int) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemContentViewHolder {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_data_bean_content, parent, false)

            // The item width is a fixed fraction of the screen width: on a 1080-pixel-wide screen,
            // 1080 / 2.2 = 490.9, truncated to 490, so about two items and part of a third fit
            // across.
            val params = RecyclerView.LayoutParams(
                (BaseApplication.Width() / 2.2).toInt(),
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            view.layoutParams = params
            return ItemContentViewHolder(view)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ItemContentViewHolder, position: Int) {
            // The position passed on is the index within this zone's list, not the outer row.
            holder.itemView.setOnClickListener {
                onActionClick?.invoke(position)
            }
            ImgLoaderUtils.displayImage(list[position].url, holder.ivContent)
            holder.tvDesc.text = CommonUtils.formatNull(list[position].desc)
            // The value goes through toString into BigDecimal and is rounded half-up to two
            // places, so 12.345 is shown as ¥12.35; text that is not a number makes BigDecimal
            // throw NumberFormatException.
            holder.tvPriceBefore.text="¥"+BigDecimal(
                list[position].priceBefore.toString()
            ).setScale(2, RoundingMode.HALF_UP)
            holder.tvPriceAfter.text="¥"+BigDecimal(
                list[position].priceAfter.toString()
            ).setScale(2, RoundingMode.HALF_UP)
            holder.tvReturnCash.text="消费折扣: ¥"+BigDecimal(
                list[position].returnCash.toString()
            ).setScale(2, RoundingMode.HALF_UP)
        }

        /**
         * 获取Grid列表条目的分割线
         */
        val gridItemDecoration: RecyclerView.ItemDecoration =
            object : RecyclerView.ItemDecoration() {
                // Each side of an item gets the same inset, so two neighbouring items are
                // separated by twice itemSpace, while the list's outer edges get a single
                // itemSpace.
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.left = itemSpace
                    outRect.right = itemSpace
                    outRect.bottom = itemSpace
                    outRect.top = itemSpace
                }
            }

    }


}
