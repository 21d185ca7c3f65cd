/*
 * Shows MessageResult rows in a RecyclerView using two layouts chosen per item. getItemViewType
 * returns the item's type, onCreateViewHolder inflates the common layout for type 1 and the
 * finance layout for anything else, and onBindViewHolder fills whichever holder it receives. Taps
 * are reported by position through two optional callbacks. The list is read directly, so
 * RecyclerView must be notified after it changes.
 */
package com.lorvevia.massiveoffer.presentation.ui.my.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.util.DateFormatUtil

class MyMsgRvAdapter(private val list: MutableList<MessageResult>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * View type that selects the common layout; it is compared against the raw type field of
         * MessageResult.
         */
        private const val TYPE_COMMON = 1
    }

    /**
     * Receives the position when a common row is tapped anywhere; while null, taps are ignored.
     */
    var onActionCommonClick: ((Int) -> Unit)? = null
    /**
     * Receives the position when a finance row's view-details text is tapped.
     */
    var onActionFinanceViewDetails: ((Int) -> Unit)? = null

    class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivUnreadMark: ImageView = itemView.findViewById(R.id.iv_read_mark)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title_content)
        val tvTime: TextView = itemView.findViewById(R.id.tv_date)
    }

    class FinanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitleFinance: TextView = itemView.findViewById(R.id.tv_title_finance)
        val tvViewDetails: TextView = itemView.findViewById(R.id.tv_view_details)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any other viewType, such as 0 or 2, gets the finance layout and holder.
        return if (viewType == TYPE_COMMON) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_common_msg, parent, false)
            CommonViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_finance_msg, parent, false)
            FinanceViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type field is passed through unchanged, so rows with the same type share recycled
        // holders.
        return list[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val result = list[position]
        // The holder class follows from getItemViewType, so a type-1 row always arrives here as a
        // CommonViewHolder.
        if (holder is CommonViewHolder) {
            holder.tvTitle.text = result.title
            // An is_read of 2 shows the unread mark; every other value hides it.
            if (result.is_read == 2) {
                holder.ivUnreadMark.visibility = View.VISIBLE
            } else {
                holder.ivUnreadMark.visibility = View.GONE
            }
            // create_time is multiplied by 1000 before it is formatted with the dotted date and
            // time pattern.
            holder.tvTime.text = DateFormatUtil.formatWithPattern(result.create_time * 1000, "yyyy.MM.dd HH:mm")
            holder.itemView.setOnClickListener {
                onActionCommonClick?.invoke(position)
            }
        } else if (holder is FinanceViewHolder) {
            // Shows the text before the first comma, so "Refund,42.00" gives "Refund"; a detail
            // with no comma shows in full.
            holder.tvTitleFinance.text = result.detail.split(",")[0]
            if (result.is_read == 1) {
                holder.tvViewDetails.setBackgroundResource(R.drawable.shape_cccccc_rect_radius_30)
            } else {
                holder.tvViewDetails.setBackgroundResource(R.drawable.shape_ff3939_rect_radius_30)
            }

            holder.tvViewDetails.setOnClickListener {
                onActionFinanceViewDetails?.invoke(position)
            }
        }
    }

}
