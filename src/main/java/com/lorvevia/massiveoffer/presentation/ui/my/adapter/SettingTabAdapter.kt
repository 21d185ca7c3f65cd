/*
 * Fills a settings tab list whose items are string resource ids. getView reuses the ViewHolder
 * tagged on a recycled view, or inflates a new row, then sets its one TextView from the id at that
 * position.
 */
package com.lorvevia.massiveoffer.presentation.ui.my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter

class SettingTabAdapter(context: Context, list: MutableList<Int>): CustomBaseAdapter<Int>(context, list) {
    /**
     * Caches the tab TextView of one item_setting_tab row; getView stores it in the row's tag.
     */
    class ViewHolder(itemView: View) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_tab)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_setting_tab, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        // Each item must be a valid string resource id, because setText(Int) resolves it as one
        // and throws when no such resource exists.
        val titleResId = getItem(position)
        holder.tvTitle.setText(titleResId)
        return view
    }
}
