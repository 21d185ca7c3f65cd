/*
 * Fills a horizontal strip with category names, each cell sized to a fixed fraction of the width
 * from BaseApplication.Width(). Cells whose category_id is -1 are bound but hidden.
 */
package com.lorvevia.massiveoffer.presentation.ui.found.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication

class PageGridAdpater(private val mDatas: List<GoodCategoryResult>) : RecyclerView.Adapter<PageGridAdpater.ItemViewHolder>() {

    var onActionClick: ((GoodCategoryResult) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_found_class_content, parent, false)
        // Dividing by 4.1 rather than 4 shows four full cells plus a sliver of the next, hinting
        // that the strip scrolls; a width of 1080 gives 263 px per cell.
        view.layoutParams =
            RecyclerView.LayoutParams((BaseApplication.Width() / 4.1).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Visibility is set in both branches because holders are recycled, and a hidden cell must
        // not stay hidden when reused for real data; INVISIBLE keeps its space in the strip.
        if (mDatas[position].category_id == -1) {
            holder.itemView.visibility = View.INVISIBLE
        } else {
            holder.itemView.visibility = View.VISIBLE
        }
        holder.tvTitle.text = mDatas[position].name
        holder.itemView.setOnClickListener {
            onActionClick?.invoke(mDatas[position])
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }
}
