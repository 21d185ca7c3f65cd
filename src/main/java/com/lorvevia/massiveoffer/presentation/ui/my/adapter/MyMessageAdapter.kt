/*
 * Shows MessageResult rows in a ListView-style adapter whose single row layout holds both a common
 * block and a finance block, only one of which is visible per item. getView reuses convertView
 * through the ViewHolder kept in its tag, then fills the block chosen by the item's type. Taps are
 * reported by row position through two optional callbacks, which do nothing until the owner
 * assigns them.
 */
package com.lorvevia.massiveoffer.presentation.ui.my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.DateFormatUtil

class MyMessageAdapter(context: Context, list: MutableList<MessageResult>): CustomBaseAdapter<MessageResult>(context, list) {
    /**
     * Receives the row position when the common block is tapped; while null, taps are ignored.
     */
    var onActionCommonClick: ((Int) -> Unit)? = null
    /**
     * Receives the row position when a finance row's view-details text is tapped.
     */
    var onActionFinanceClick: ((Int) -> Unit)? = null

    interface MessageData {
        fun getMessageType(): Int
    }

    /**
     * Caches the child views of one inflated item_my_message row so a recycled row skips
     * findViewById; getView stores it in the row's tag.
     */
    class ViewHolder(itemView: View) {
        val clCommon: ConstraintLayout = itemView.findViewById(R.id.cl_msg_common)
        val ivUnreadMark: ImageView = itemView.findViewById(R.id.iv_read_mark)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title_content)
        val tvTime: TextView = itemView.findViewById(R.id.tv_date)
        val clFinance: ConstraintLayout = itemView.findViewById(R.id.cl_msg_finance)
        val tvTitleFinance: TextView = itemView.findViewById(R.id.tv_title_finance)
        val tvViewDetails: TextView = itemView.findViewById(R.id.tv_view_details)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View
        val holder: ViewHolder

        // A row is inflated only when there is nothing to recycle; a recycled view must carry a
        // ViewHolder in its tag or the cast throws.
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_message, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        val item = getItem(position)

        // The listener is set again on every bind so it reports this position, not the one from
        // the row's earlier use.
        holder.clCommon.setOnClickListener {
            onActionCommonClick?.invoke(position)
        }

        // Type 1 selects the common block and any other value the finance block; both visibilities
        // are set each time because a recycled row may still show the other block.
        if (item.type == 1) {
            holder.clCommon.visibility = View.VISIBLE
            holder.clFinance.visibility = View.GONE

            holder.tvTitle.text = item.title
            // An is_read of 2 shows the unread mark; every other value hides it.
            if (item.is_read == 2) {
                holder.ivUnreadMark.visibility = View.VISIBLE
            } else {
                holder.ivUnreadMark.visibility = View.GONE
            }
            // create_time is multiplied by 1000 before it is formatted with the dotted date and
            // time pattern.
            holder.tvTime.text = DateFormatUtil.formatWithPattern(item.create_time * 1000, "yyyy.MM.dd HH:mm")
        } else {
            holder.clCommon.visibility = View.GONE
            holder.clFinance.visibility = View.VISIBLE
            // The title is the text before the first comma, so "Refund,42.00" shows "Refund"; a
            // detail with no comma shows in full.
            holder.tvTitleFinance.text = item.detail.split(",")[0]
            // An is_read of 1 picks one background for the view-details text and any other value
            // picks the other.
            if (item.is_read == 1) {
                holder.tvViewDetails.setBackgroundResource(R.drawable.shape_cccccc_rect_radius_30)
            } else {
                holder.tvViewDetails.setBackgroundResource(R.drawable.shape_ff3939_rect_radius_30)
            }

            holder.tvViewDetails.setOnClickListener {
                onActionFinanceClick?.invoke(position)
            }
        }

        return view
    }
}
