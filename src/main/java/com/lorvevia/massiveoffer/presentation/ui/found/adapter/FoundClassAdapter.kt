/*
 * Shows a vertical list of category rows that alternate between two layouts, each chosen by the
 * type number stored in its ClassTypeData. Type 0 entries show a header (the image and name of
 * their first GoodCategoryResult), and every other type shows a horizontally scrolling strip
 * handled by a nested PageGridAdpater. The two click callbacks must be set before rows are bound,
 * because each bind copies or captures them.
 */
package com.lorvevia.massiveoffer.presentation.ui.found.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils

class FoundClassAdapter(private val mDatas: List<ClassTypeData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onActionContentClick: ((GoodCategoryResult) -> Unit)? = null
    var onActionHeaderClick: ((GoodCategoryResult) -> Unit)? = null

    /**
     * Only type 0 gets the header layout; any other value, not just 1, falls through to the page
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_found_class_header, parent, false)
            holder = HeaderViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_found_class_page, parent, false)
            holder = PageViewHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * Returning the entry's own type makes RecyclerView pass the same number back to
     * onCreateViewHolder, so the holder checks in onBindViewHolder match it.
     */
    override fun getItemViewType(position: Int): Int {
        return mDatas[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PageViewHolder) {
            val items = mDatas[position].mDatas
            // Adding to items changes the list held in mDatas, so later binds of this position
            // find it non-empty and add no second placeholder.
            if (items.isEmpty()) {
                //如果没数据就添加一个空的占位
                items.add(GoodCategoryResult(-1))
            }

            // A fresh layout manager and adapter are built on every bind, so a recycled strip
            // never keeps the previous row's items.
            holder.rvLisy.layoutManager = LinearLayoutManager(
                holder.rvLisy.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            val adpater = PageGridAdpater(items)
            // The callback is copied now, so assigning onActionContentClick later only reaches
            // strips bound after that.
            adpater.onActionClick = onActionContentClick
            holder.rvLisy.adapter = adpater
        } else {
            // Header entries must hold at least one item, since only element 0 is read and an
            // empty list would throw here.
            ImgLoaderUtils.displayImage(
                mDatas[position].mDatas[0].image,
                (holder as HeaderViewHolder).ivContent
            )
            holder.tvTitle.text = mDatas[position].mDatas[0].name
            holder.itemView.setOnClickListener {
                onActionHeaderClick?.invoke(mDatas[position].mDatas[0])
            }
        }
    }

    class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rvLisy: RecyclerView = itemView.findViewById(R.id.rv_list)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivContent: ImageView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.iv_content)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }

    /**
     * @param type 0、表示头部，1、表示下面的列表
     */
    data class ClassTypeData(val type: Int, val mDatas: MutableList<GoodCategoryResult>)
}
