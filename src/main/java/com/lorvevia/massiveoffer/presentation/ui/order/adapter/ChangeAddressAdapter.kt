/*
 * Binds rows for a list-style adapter whose items are integers, reusing row views through a holder
 * kept in each view's tag. Each row's check icon and chosen marker depend on whether its item is
 * 0.
 */
package com.lorvevia.massiveoffer.presentation.ui.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter

class ChangeAddressAdapter(context: Context, list: MutableList<Any>) :
    CustomBaseAdapter<Any>(context, list) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ItemViewHolder
        var rowView = convertView
        // Only a new row is inflated and given a holder. A recycled row gets its holder back from
        // the tag, which is why the tag is set here.
        if (rowView == null) {
            rowView = LayoutInflater.from(parent.context).inflate(R.layout.item_change_address, parent, false)
            holder = ItemViewHolder(rowView)
            rowView.tag = holder
        } else {
            holder = rowView.tag as ItemViewHolder
        }
        // Every item must be an Int; any other type in the list throws ClassCastException at this
        // cast.
        val item = getItem(position) as Int

        // TODO 给holder赋值
        if (item == 0) {
            holder.ivIcon.setImageResource(R.mipmap.gou1)
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout stays the
            // same whether or not the row is chosen.
            holder.ivChosen.visibility = View.INVISIBLE
        } else {
            holder.ivIcon.setImageResource(R.mipmap.gou2)
            holder.ivChosen.visibility = View.VISIBLE
        }
        return rowView!!
    }

    /**
     * Looks up the row's child views once, so getView can reuse them when a row is recycled.
     */
    class ItemViewHolder(itemView: View) {
        val ivIcon = itemView.findViewById(R.id.iv_icon) as ImageView
        val tvName = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_user_name) as TextView
        val ivChosen = itemView.findViewById(R.id.iv_chosen) as ImageView
        val tvPhone = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_phone) as TextView
        val tvAddress = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_address) as TextView


    }
}
