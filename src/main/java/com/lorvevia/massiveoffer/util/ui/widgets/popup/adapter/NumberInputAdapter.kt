/*
 * Builds the views for a list of number cells on top of CustomBaseAdapter, reusing a recycled view
 * together with the ItemViewHolder kept in its tag. Each NumberInput's type decides which of three
 * child views is visible: the number button, a delete icon or an empty placeholder. Taps go out
 * through onActionNumber, which carries the cell's number, and onActionDelete, which carries
 * nothing; the adapter keeps no input state of its own.
 */
package com.lorvevia.massiveoffer.util.ui.widgets.popup.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter

class NumberInputAdapter(context : Context, list: MutableList<NumberInput>) : CustomBaseAdapter<NumberInputAdapter.NumberInput>(context, list) {

    var onActionDelete: (() -> Unit)? = null
    var onActionNumber: ((Int) -> Unit)? = null

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val holder : ItemViewHolder
        // A new view is inflated only when there is nothing to recycle, and its holder is stored
        // in the tag so later calls skip the findViewById lookups.
        val view = if (convertView == null) {
            val binding = LayoutInflater.from(parent.context).inflate(R.layout.item_number, parent, false)
            holder = ItemViewHolder(binding)
            binding.tag  = holder
            binding
        } else {
            holder  = convertView.tag as ItemViewHolder
            convertView
        }

        val item = getItem(position)

        holder.tvTitle.text = item.number.toString()
        //0 number only, 1 delete button only, 2 empty placeholder
        when (item.type) {
            0 -> {
                holder.tvTitle.visibility = View.VISIBLE
                holder.ivDelete.visibility = View.GONE
                holder.vNothing.visibility = View.GONE
            }
            1 -> {
                holder.tvTitle.visibility = View.GONE
                holder.ivDelete.visibility = View.VISIBLE
                holder.vNothing.visibility = View.GONE
            }
            2 -> {
                holder.tvTitle.visibility = View.GONE
                holder.ivDelete.visibility = View.GONE
                holder.vNothing.visibility = View.VISIBLE
            }
            else -> {}
        }
        // Listeners are replaced on each call, so a recycled view reports the item it shows now;
        // for NumberInput(7, 0) a tap calls onActionNumber(7).
        holder.tvTitle.setOnClickListener {
            onActionNumber?.invoke(item.number)
        }
        holder.ivDelete.setOnClickListener {
            onActionDelete?.invoke()
        }
        return view
    }

    data class NumberInput(
        val number: Int,
        val type: Int
    )

    class ItemViewHolder(itemView: View) {
        val tvTitle: Button = itemView.findViewById(R.id.tv_title)
        val ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
        val vNothing: View = itemView.findViewById(R.id.v_nothing)
    }

}
