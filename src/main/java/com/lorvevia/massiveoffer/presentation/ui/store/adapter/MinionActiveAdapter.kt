/*
 * Binds rows of an activation list where position 0 is a header with fixed column titles. Every
 * later position shows one ActiveListItemResult: registration date, nickname and phone, plus one
 * of two status layouts chosen by status. getView reuses the ItemViewHolder kept in the view tag.
 * It resets text size and color on every bind, because header and data rows share one layout. Taps
 * on the inactivated layout are passed to onActionViewDetails with the item's id.
 */
package com.lorvevia.massiveoffer.presentation.ui.store.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.ActiveListItemResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.DateFormatUtil

class MinionActiveAdapter constructor(
    context: Context,
    list: MutableList<ActiveListItemResult>
) :
    CustomBaseAdapter<ActiveListItemResult>(context, list) {
    /**
     * Set by the owner to receive the id of a tapped row. While it is null, taps do nothing.
     */
    var onActionViewDetails: ((Int) -> Unit)? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ItemViewHolder
        // 初始化itemView
        val convertViewToUse: View
        if (convertView == null) {
            convertViewToUse = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_minion_active, parent, false)
            viewHolder = ItemViewHolder(convertViewToUse)
            convertViewToUse.tag = viewHolder
        } else {
            convertViewToUse = convertView
            viewHolder = convertView.tag as ItemViewHolder
        }

        Log.d("TAG", "MyCollectionAdapter getView $position")
        // The header branch never calls getItem, so the list element at index 0 is not displayed.
        // Both status layouts are hidden for it.
        if(position == 0){
            viewHolder.rlViewInactivated.visibility = View.GONE
            viewHolder.rlViewActivated.visibility = View.GONE
            
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels.
            viewHolder.tvDate.setTextSize(0,parent.resources.getDimension(R.dimen.t_26))
            viewHolder.tvDate.setTextColor(parent.resources.getColor(R.color.color_333333))
            viewHolder.tvDate.text = "注册日期"

            viewHolder.tvName.setTextSize(0,parent.resources.getDimension(R.dimen.t_26))
            viewHolder.tvName.text = "用户名"

            viewHolder.tvPhone.setTextSize(0,parent.resources.getDimension(R.dimen.t_26))
            viewHolder.tvPhone.setTextColor(parent.resources.getColor(R.color.color_333333))
            viewHolder.tvPhone.text = "手机号码"
        }else {
            val data = getItem(position)
            // Status 1 shows the inactivated layout. Any other value shows the activated one.
            if(data.status == 1){
                viewHolder.rlViewInactivated.visibility = View.VISIBLE
                viewHolder.rlViewActivated.visibility = View.GONE

            }else {
                viewHolder.rlViewInactivated.visibility = View.GONE
                viewHolder.rlViewActivated.visibility = View.VISIBLE
            }

            viewHolder.tvDate.setTextSize(0,parent.resources.getDimension(R.dimen.t_24))
            viewHolder.tvDate.setTextColor(parent.resources.getColor(R.color.color_999999))
            // register_time is in seconds and is converted to milliseconds, e.g. 1500 becomes
            // 1500000.
            viewHolder.tvDate.text = DateFormatUtil.formatWithPattern(
                data.register_time * 1000, "yyyy.MM.dd")

            viewHolder.tvName.setTextSize(0,parent.resources.getDimension(R.dimen.t_24))
            viewHolder.tvName.text = data.user_info.nickname

            viewHolder.tvPhone.setTextSize(0,parent.resources.getDimension(R.dimen.t_24))
            viewHolder.tvPhone.setTextColor(parent.resources.getColor(R.color.color_999999))
            viewHolder.tvPhone.text = data.user_info.phone


            // The listener is replaced on each bind, so a recycled view reports the id of the row
            // it now shows.
            viewHolder.rlViewInactivated.setOnClickListener {
                onActionViewDetails?.invoke(data.id)
            }
        }


        return convertViewToUse
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        val tvName: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_user_name)
        val tvPhone: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_phone)
        val rlViewActivated: RelativeLayout = itemView.findViewById(R.id.rl_view_activated)
        val rlViewInactivated: RelativeLayout = itemView.findViewById(R.id.rl_view_inactivated)

    }
}
