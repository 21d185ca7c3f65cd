/*
 * Shows a list of strings as single-select chips in a RecyclerView and keeps the caller's list in
 * sync with the chosen item. A tap marks only the tapped entry as selected in that same list,
 * reports its id through onActionSelected, and rebinds every row. gridSpanSizeLookup and
 * getSpanMax both measure text with a Paint at the t_30 size. Both express widths in units of the
 * shortest string's chip width: item spans for a GridLayoutManager, and how many such units fit
 * across a parent. Both span methods expect a non-empty list.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.popup

import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseApplication

class StringSelectAdapter(private val mDatas: MutableList<SelectableString>) : RecyclerView.Adapter<StringSelectAdapter.ItemViewHolder>() {

    /**
     * Receives the selected item's id, not its position; while null, taps still update the
     * highlighting.
     */
    var onActionSelected: ((Int) -> Unit)? = null

    companion object {
        data class SelectableString (
            val data: String,
            var selected: Boolean,
            var id : Int = 0
        )
    }

    /**
     * Set this on a GridLayoutManager so each chip takes as many columns as getItemSpan computes
     * for its position.
     */
    val gridSpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = getItemSpan(position)
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_string_select, parent, false)
        return ItemViewHolder(itemView)
    }

    /**
     * 获取数据的数量
     */
    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * 绑定ViewHolder，一般在这个方法中对RecyclerView的子View进行数据绑定和设置事件监听
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.tvTitle.text = mDatas[position].data
        // Both branches set colour and background, so a recycled holder never keeps the previous
        // item's style.
        if(mDatas[position].selected) {
            holder.tvTitle.setTextColor(holder.tvTitle.resources.getColor(R.color.color_ff3939))
            holder.tvTitle.setBackgroundResource(R.drawable.shape_ffd7d7_rect_radius_10)
        } else {
            holder.tvTitle.setTextColor(holder.tvTitle.resources.getColor(R.color.color_333333))
            holder.tvTitle.setBackgroundResource(R.drawable.shape_f0f0f0_rect_radius_10)
        }

        // Clears every other flag so at most one item stays selected; the callback fires once, for
        // the tapped position only.
        holder.tvTitle.setOnClickListener { _ ->
            (0 until mDatas.size).forEach {
                mDatas[it].selected = it == position

                if(mDatas[it].selected) {
                    onActionSelected?.invoke(mDatas[it].id)
                }
            }
            // A full rebind is needed because the previously highlighted item can be anywhere in
            // the list.
            notifyDataSetChanged()
        }
    }


    /**
     * Returns the item's width in shortest-chip units, rounded up, with 3 × a_20 of padding added
     * to both widths. For example, with a_20 = 20px the padding is 60px; a shortest text 60px wide
     * and an item text 150px wide give (150 + 60) / (60 + 60) = 1.75, which becomes 2.
     */
    private fun getItemSpan(position: Int) : Int {

        val original = mDatas.minByOrNull {
            it.data.length
        }
            ?: mDatas[0]
        val shortestLength = original.data.length


        var textSize = BaseApplication.application().resources.getDimension(R.dimen.t_30)

        //画笔，测量工具
        val paint = Paint()
        paint.textSize = textSize
        val shortestTextWidth = paint.measureText(original.data)


        val padding = BaseApplication.application().resources.getDimension(R.dimen.a_20)
        val horizontalPadding = BaseApplication.application().resources.getDimension(R.dimen.a_20) * 2 + padding

        // Compares character counts, not measured widths, so any item as long as the shortest one
        // gets 1 span without measuring.
        val modelTextWidth = if(shortestLength == mDatas[position].data.length) {
            return 1
        } else {
            paint.measureText(mDatas[position].data)
        }
        val calc = (modelTextWidth + horizontalPadding) / (horizontalPadding + shortestTextWidth)

        // Rounding up keeps a chip from getting fewer columns than its text needs.
        val ceil = Math.ceil(calc.toDouble())

        val span = ceil.toInt()

        Log.d("TAG", "span = $span")

        return span
    }


    /**
     * Counts how many shortest-width chips fit in parentWidth, truncating the result. For example,
     * with parentWidth 1080px, a_30 = 30, a_20 = 20 and a shortest text 60px wide: (1080 − 30 + 20
     * − 30) / (40 + 20 + 60) = 1040 / 120 = 8.67, which becomes 8.
     */
    fun getSpanMax(parentWidth : Float): Int {

        val original = mDatas.minByOrNull {
            it.data.length
        }
            ?: mDatas[0]


        var textSize = BaseApplication.application().resources.getDimension(R.dimen.t_30)

        //画笔，测量工具
        val paint = Paint()
        paint.textSize = textSize
        val shortestTextWidth = paint.measureText(original.data)


        val paddingLeft = BaseApplication.application().resources.getDimension(R.dimen.a_30)
        val paddingRight = paddingLeft
        val padding = BaseApplication.application().resources.getDimension(R.dimen.a_20)


        val calc = (parentWidth - paddingLeft + padding - paddingRight) /
                (BaseApplication.application().resources.getDimension(R.dimen.a_20) * 2 + padding + shortestTextWidth)

        // Truncation drops a partly fitting chip, and a parent narrower than one chip yields 0.
        val span = calc.toInt()

        Log.d("TAG", "maxSpan = $span")

        return span
    }


    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }
}
