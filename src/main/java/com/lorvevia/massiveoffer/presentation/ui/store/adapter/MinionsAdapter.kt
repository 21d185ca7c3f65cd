/*
 * Binds MinionResult records into rows of a table-like list: the row at position 0 is drawn as a
 * column header with fixed titles, and each later row shows one record's registration date, name,
 * phone and accumulated income. getView inflates item_minion only when no recycled view is passed,
 * keeps an ItemViewHolder in the view's tag, and then restyles the row for its position. Tapping a
 * data row's details area reports that row's position through onActionViewDetails.
 */
package com.lorvevia.massiveoffer.presentation.ui.store.adapter

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.MinionResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.DateFormatUtil

class MinionsAdapter(context: Context, list: MutableList<MinionResult>) : CustomBaseAdapter<MinionResult>(context, list) {

    /**
     * Set by the owner after construction; while it is null, taps on the details area do nothing.
     * The position it receives counts the header row as 0.
     */
    var onActionViewDetails: ((position: Int) -> Unit)? = null

    override fun getView(position: Int, mView: View?, parent: ViewGroup): View {
        val holder: ItemViewHolder
        var convertView = mView
        // A null view means there is nothing to recycle, so the layout is inflated and its holder
        // stored in the tag. Otherwise the tag from that earlier inflation is reused, so every
        // view passed back to this adapter must have been inflated in this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_minion, parent, false
            )
            holder = ItemViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ItemViewHolder
        }
        Log.d("TAG", "MyCollectionAdapter getView $position")
        val item = getItem(position)

        // 第一行作为表头
        if (position == 0) {
            holder.rlViewDetails.visibility = View.GONE
            holder.tvDetails.visibility = View.VISIBLE
            holder.tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.resources.getDimension(R.dimen.t_26))
            holder.tvDate.setTextColor(parent.resources.getColor(R.color.color_333333))
            holder.tvDate.text = "注册日期"
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.resources.getDimension(R.dimen.t_26))
            holder.tvName.text = "用户名"
            holder.tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.resources.getDimension(R.dimen.t_26))
            holder.tvPhone.setTextColor(parent.resources.getColor(R.color.color_333333))
            holder.tvPhone.text = "手机号码"
            holder.tvIncome.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.resources.getDimension(R.dimen.t_26))
            holder.tvIncome.setTextColor(parent.resources.getColor(R.color.color_333333))
            holder.tvIncome.text = "累计收益"
        } else {
            holder.rlViewDetails.visibility = View.VISIBLE
            holder.tvDetails.visibility = View.GONE
            holder.tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.resources.getDimension(R.dimen.t_24))
            holder.tvDate.setTextColor(parent.resources.getColor(R.color.color_999999))
            // create_time is multiplied by 1000, so it is treated as seconds and passed to the
            // formatter as milliseconds, e.g. 86400 becomes 86400000.
            holder.tvDate.text = DateFormatUtil.formatWithPattern(item.create_time * 1000L, "yyyy.MM.dd")
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.resources.getDimension(R.dimen.t_24))
            holder.tvName.text = item.nickname

            holder.tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.resources.getDimension(R.dimen.t_24))
            holder.tvPhone.setTextColor(parent.resources.getColor(R.color.color_999999))
            holder.tvPhone.text = item.phone
            holder.tvIncome.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.resources.getDimension(R.dimen.t_24))
            holder.tvIncome.setTextColor(parent.resources.getColor(R.color.color_ff3939))
            holder.tvIncome.text = "¥" + item.total_price
            // The listener is replaced on every bind so that it captures the current position. If
            // a recycled view is later used as the header, the old listener stays attached, but
            // its view is hidden.
            holder.rlViewDetails.setOnClickListener {
                onActionViewDetails?.invoke(position)
            }
        }
        return convertView!!
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        val tvName: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_user_name)
        val tvPhone: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_phone)
        val tvIncome: TextView = itemView.findViewById(R.id.tv_income)
        val tvDetails: TextView = itemView.findViewById(R.id.tv_details)
        val rlViewDetails: RelativeLayout = itemView.findViewById(R.id.rl_view_details)
    }
}
