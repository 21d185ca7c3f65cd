/*
 * Shows one row per SkuClassResult, with its key as a title and its options as tappable TextViews
 * in a FlowLayout, and allows one chosen option per row. sparseIntArray maps a row position to the
 * chosen item_id, and preSelected maps it to the TextView now highlighted so the next tap in that
 * row can reset it. Each tap updates both maps and passes getSelectedId's string to
 * onActionSelected, and every bind rebuilds a row's highlight from these maps.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.popup.adapter

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.util.SparseArray
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.util.valueIterator
import androidx.recyclerview.widget.RecyclerView
import cn.lankton.flowlayout.FlowLayout
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.SkuClassItemResult
import com.lorvevia.massiveoffer.data.network.result.SkuClassResult

class SkuAdapter(private val list: MutableList<SkuClassResult>) : RecyclerView.Adapter<SkuAdapter.ItemViewHolder>() {

    var onActionClick: ((Int) -> Unit)? = null

    var onActionSelected: ((String) -> Unit)? = null

    var itemSpace: Int = 0

    /**
     * Set from the a_20 dimension on each bind before any option view is built, because
     * generateTextView reads it for the option padding.
     */
    private var textPadding: Int = 0

    private var preSelected: SparseArray<TextView> = SparseArray()

    private val sparseIntArray: SparseIntArray = SparseIntArray()

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val flList: FlowLayout = itemView.findViewById(R.id.fl_list1)
    }

    val gridItemDecoration = object :RecyclerView.ItemDecoration(){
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.item_sku, parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        Log.d("TAG", "BrandAdapter getView $position")
        val item = list[position]

        holder.tvTitle.text = list[position].key
        // A recycled holder still contains the option views of its previous row, so they are
        // cleared before this row's options are added.
        holder.flList.removeAllViews()
        textPadding = holder.itemView.context.resources.getDimension(R.dimen.a_20).toInt()
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(textPadding, 0, textPadding, 0)
        item.value.forEach {
            holder.flList.addView(
                generateTextView(holder.itemView.context, it).apply {
                    // SparseIntArray.get returns 0 for a missing key, so the indexOfKey check
                    // keeps an option whose item_id is 0 from being highlighted in a row with no
                    // choice. The matching view also replaces the one stored in preSelected before
                    // the rebind.
                    if (sparseIntArray.indexOfKey(position) >= 0 && sparseIntArray.get(position) == it.item_id) {
                        setBackgroundResource(R.drawable.shape_ffd7d7_rect_radius_10)
                        setTextColor(holder.itemView.context.resources.getColor(R.color.color_ff3939))
                        preSelected.put(position, this)
                    }
                    setOnClickListener { view ->
                        if (view is TextView) {
                            // The previous choice in this row returns to the plain look before the
                            // tapped view is highlighted; tapping the same option again leaves it
                            // highlighted and fires the callback again.
                            preSelected[position]?.setBackgroundResource(R.drawable.shape_f0f0f0_rect_radius_10)
                            preSelected[position]?.setTextColor(holder.itemView.context.resources.getColor(R.color.color_333333))
                            view.setBackgroundResource(R.drawable.shape_ffd7d7_rect_radius_10)
                            view.setTextColor(holder.itemView.context.resources.getColor(R.color.color_ff3939))
                            val details: SkuClassItemResult = view.tag as SkuClassItemResult
                            // The id is stored before getSelectedId runs, so the new choice is
                            // already in the string sent to onActionSelected.
                            sparseIntArray.put(position, details.item_id)
                            onActionSelected?.invoke(getSelectedId())
                            preSelected.put(position, view)
                        }
                    }
                },
                params
            )
        }

    }

    private fun generateTextView(context: Context, details: SkuClassItemResult): TextView {
        return TextView(context).apply {
            setPadding(textPadding, textPadding, textPadding, textPadding)
            text = details.item
            setTextColor(context.resources.getColor(R.color.color_333333))
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.t_30)
            )
            setLines(1)
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.shape_f0f0f0_rect_radius_10)
            tag = details
        }
    }

    /**
     * Joins the chosen item_id of every row that has one with underscores, sorted ascending rather
     * than by row; if row 0 chose 12 and row 1 chose 5, the result is "5_12". Returns an empty
     * string when there are no rows.
     */
    fun getSelectedId(): String {
        if (list.isEmpty()) {
            return ""
        }
        val result: MutableList<Int> = mutableListOf()
        sparseIntArray.valueIterator().forEach {
            result.add(it)
        }
        result.sort()
        var resultString = "${result[0]}"
        if (result.size > 1) {
            for (i: Int in 1 until result.size) {
                resultString += "_${result[i]}"
            }
        }
        return resultString
    }

}
