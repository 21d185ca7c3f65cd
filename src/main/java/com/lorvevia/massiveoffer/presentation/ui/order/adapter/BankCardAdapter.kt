/*
 * Shows a list of bank cards in a RecyclerView, with the last position used as an add/delete row
 * instead of a card. getItemViewType gives view type 0 to the last index and 1 to every other
 * index. onCreateViewHolder inflates the layout that matches that type. onBindViewHolder then
 * connects taps to the three callbacks the host assigns. Card rows show the card number, the bank
 * name and a check image chosen by the entry's selected value.
 */
package com.lorvevia.massiveoffer.presentation.ui.order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.BankCardResult

class BankCardAdapter(private val mDatas: List<BankCardResult>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 选择银行卡
     */
    var onActionSelected: ((Int) -> Unit)? = null

    /**
     * Called with no argument when the add view in the last row is tapped; a tap does nothing
     * while this is null.
     */
    var onActionAdd: (() -> Unit)? = null

    /**
     * Called when the delete view in the last row is tapped; it passes no position or card, only
     * the tap itself.
     */
    var onActionDelete: (() -> Unit)? = null
    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun getItemViewType(position: Int): Int {
        // The last index always becomes the add row. With three entries, positions 0 and 1 show
        // card data and mDatas[2] is never bound as a card; an empty list shows no rows at all.
        if (position == mDatas.size - 1) {
            return 0
        }
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddViewHolder) {
            holder.tvAdd.setOnClickListener {
                onActionAdd?.invoke()
            }
            holder.tvDelete.setOnClickListener {
                onActionDelete?.invoke()
            }
        } else {
            // Any holder that is not an AddViewHolder was created for view type 1, so this cast
            // matches what onCreateViewHolder built.
            holder as ContentViewHolder
            // A selected value of 0 shows the gou1 image, and any other value shows gou2.
            if (mDatas[position].selected == 0) {
                holder.ibtnSelect.setImageResource(R.mipmap.gou1)
            } else {
                holder.ibtnSelect.setImageResource(R.mipmap.gou2)
            }
            holder.tvId.text = mDatas[position].bank_no
            holder.tvName.text = mDatas[position].bank_name


            // The lambda keeps the position from bind time and hands that index into mDatas to the
            // host.
            holder.itemView.setOnClickListener {
                onActionSelected?.invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_bank_card_add, parent, false)
            AddViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_bank_card_content, parent, false)
            ContentViewHolder(view)
        }
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val tvId: TextView = itemView.findViewById<View>(R.id.tv_id_no) as TextView

        internal val tvName: TextView = itemView.findViewById<View>(R.id.tv_bank_name) as TextView

        internal val ibtnSelect: ImageButton = itemView.findViewById<View>(R.id.ibtn_select) as ImageButton


    }

    inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val tvAdd: TextView = itemView.findViewById<View>(R.id.tv_add) as TextView

        internal val tvDelete: TextView = itemView.findViewById<View>(com.lorvevia.massiveoffer.R.id.tv_delete) as TextView
    }



}
