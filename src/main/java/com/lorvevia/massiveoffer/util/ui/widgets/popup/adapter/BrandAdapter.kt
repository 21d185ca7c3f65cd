/*
 * Renders brand logos in a RecyclerView and marks each one selected or not by the background
 * drawable of its cover view. The adapter never changes a SelectableBrand's selected flag itself:
 * a tap on a logo only reports the row position through onActionClick, so the caller must flip the
 * flag and notify the adapter. gridItemDecoration reads itemSpace whenever items are laid out, so
 * set itemSpace before the decoration is added.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.popup.adapter

import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.BrandListItemResult
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView

class BrandAdapter(private val list: MutableList<BrandAdapter.SelectableBrand>) : RecyclerView.Adapter<BrandAdapter.ItemViewHolder>() {

    var onActionClick: ((Int) -> Unit)? = null

    var itemSpace: Int = 0

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivContent: NiceImageView = itemView.findViewById(R.id.niv_content)
        val vCover: View = itemView.findViewById(R.id.v_cover)
    }

    /**
     * Puts itemSpace on all four sides of every item, so two neighbouring items end up 2 ×
     * itemSpace apart; with itemSpace 8 the gap is 16 pixels.
     */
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
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.item_brand, parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        Log.d("TAG", "BrandAdapter getView $position")
        val item = list[position]
        ImgLoaderUtils.displayImage(item.value.logo, holder.ivContent)

        if (item.selected == false) {
            holder.vCover.setBackgroundResource(R.drawable.shape_cccccc_rect_stroke_radius_10)
        } else {
            holder.vCover.setBackgroundResource(R.drawable.shape_ff3939_rect_stroke_radius_10)
        }
        // The position is captured when the row is bound, and the listener is replaced on every
        // bind so a recycled holder reports the row it shows now.
        holder.ivContent.setOnClickListener {
            onActionClick?.invoke(position)
        }
    }

    data class SelectableBrand(
        var value: BrandListItemResult,
        var selected: Boolean = false
    )
}
