/*
 * Supplies RecyclerView cells from the item_my_collection layout for a list of untyped items, and
 * takes the item count from that list. Views are looked up once per holder. Each bind only wires
 * the delete icon to report its position through onActionDelete.
 */
package com.lorvevia.massiveoffer.presentation.ui.my.adapter

import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView

class MyCollectionRecyclerAdapter : RecyclerView.Adapter<MyCollectionRecyclerAdapter.ItemViewHolder> {

    var onActionDelete: ((Int) -> Unit)? = null
    /**
     * Held by reference, so getItemCount reflects changes the owner makes to this list.
     */
    private val list : MutableList<Any>
    constructor(list: MutableList<Any>) {
        this.list = list
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivContent: NiceImageView
        val tvDesc: TextView
        val tvPriceAfter: TextView
        val ivIcon: ImageView
        val tvPriceBefore: TextView

        init {
            ivContent = itemView.findViewById<NiceImageView>(R.id.niv_content)!!
            tvDesc = itemView.findViewById<TextView>(R.id.tv_desc)!!
            tvPriceAfter = itemView.findViewById<TextView>(R.id.tv_price_after)!!
            ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
            tvPriceBefore = itemView.findViewById<TextView>(R.id.tv_price_before)!!
            // The pre-discount price text is struck through once, when the holder is created.
            tvPriceBefore.paintFlags = tvPriceBefore.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_my_collection, parent, false
        )

        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Only the delete click is bound here. The position captured is the one this holder was bound
     * at, and a null onActionDelete makes the tap do nothing.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        Log.d("TAG", "MyCollectionAdapter getView $position")

        holder.ivIcon.setOnClickListener(
            View.OnClickListener { v: View? ->
                onActionDelete?.invoke(position)
            }
        )
    }


}
