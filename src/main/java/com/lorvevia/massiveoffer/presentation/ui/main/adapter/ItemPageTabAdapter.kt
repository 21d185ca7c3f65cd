/*
 * Shows nullable tab entries as image tiles from item_main_page_tab; a null entry keeps its place
 * but is invisible. Tapping a tile's image reports its title and category id through
 * onActionClick. The exposed gridItemDecoration pads each tile by itemSpace and drops either its
 * top or its bottom padding, depending on whether its position is odd or even.
 */
package com.lorvevia.massiveoffer.presentation.ui.main.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.TabData
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView

class ItemPageTabAdapter(
    private val mDatas: List<OutputData<TabData, DataExtra>?>
) : RecyclerView.Adapter<ItemPageTabAdapter.Companion.ItemViewHolder>() {

    /**
     * Spacing in pixels, read by gridItemDecoration on each layout pass; 0 means no padding.
     */
    var itemSpace = 0

    var onActionClick: ((String, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_main_page_tab, parent, false)
        )
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val data = mDatas[position]
        // A recycled holder may have been hidden, so visible entries restore VISIBLE; null entries
        // return before any of their fields are read.
        if (data == null) {
            holder.itemView.visibility = View.INVISIBLE
            return
        } else {
            holder.itemView.visibility = View.VISIBLE
        }
        // A non-null entry must carry a non-null show, or the !! throws here.
        ImgLoaderUtils.displayImage(
            uri = data.show!!.url,
            img = holder.ivContent
        )
        holder.tvTitle.text = data.show!!.title
        holder.ivContent.setOnClickListener {
            // extra must be a GoodCategoryResult; any other type fails with ClassCastException
            // only when the image is tapped, not while binding.
            onActionClick?.invoke(data.show!!.title, (data.extra as GoodCategoryResult).category_id)
        }
    }

    companion object {
        class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivContent: NiceImageView = itemView.findViewById(R.id.niv_content)
            val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        }

    }

    val gridItemDecoration = object : RecyclerView.ItemDecoration() {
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
            // With itemSpace 8, position 0 gets top 8 and bottom 0, and position 1 gets top 0 and
            // bottom 8; NO_POSITION (-1) counts as odd.
            if (parent.getChildAdapterPosition(view) % 2 != 0) {
                outRect.top = 0
            } else {
                outRect.bottom = 0
            }
        }

    }
}
