/*
 * Shows each MinionResult as a row with nickname and phone number from item_client, inflating a
 * view only when none is recycled and keeping its ItemViewHolder in the view's tag so the two
 * lookups run once per inflated view.
 */
package com.lorvevia.massiveoffer.presentation.ui.store.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.MinionResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter

class MyClientAdapter(context: Context, list: MutableList<MinionResult>) : CustomBaseAdapter<MinionResult>(context, list) {


    override fun getView(position: Int, mView: View?, parent: ViewGroup): View {
        val holder: ItemViewHolder
        var convertView = mView
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_client, parent, false
            )
            holder = ItemViewHolder(convertView)
            convertView.tag = holder
        } else {
            // A recycled view must carry the holder that was set when it was inflated here; any
            // other tag fails the cast.
            holder = convertView.tag as ItemViewHolder
        }

        val item = getItem(position)
        holder.tvName.text = item.nickname
        holder.tvPhone.text = item.phone
        return convertView!!
    }

    class ItemViewHolder(itemView: View) {
        val tvName: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_user_name)
        val tvPhone: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_phone)
    }
}
