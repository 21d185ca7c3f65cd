/*
 * Shows a list of strings, one per row, in item_search_history cells, reusing each row view
 * through a holder kept in its tag.
 */
package com.lorvevia.massiveoffer.presentation.ui.good.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter

class SearchHistoryAdapter(context: Context, private val list: List<String>): CustomBaseAdapter<String>(context, list) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // A null convertView means there is nothing to reuse, so a row is inflated and its holder
        // is stored in the tag; otherwise the tag already holds the holder.
        val holder = if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_search_history, parent, false)
            ItemViewHolder(convertView).also {
                convertView.tag = it
            }
        } else {
            convertView.tag as ItemViewHolder
        }
        holder.tvTitle.text = list[position]
        Log.d("TAG", "MyCollectionAdapter getView $position")

        return convertView!!
    }
    class ItemViewHolder(itemView: View) {
        /**
         * The lookup runs once per inflated row and fails at once if tv_title is absent.
         */
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)!!
    }
}
