/*
 * A ListView adapter that shows the help centre's articles, one title per row.
 */
package com.lorvevia.massiveoffer.presentation.ui.my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter

/** The help centre's articles, one title a row. */
class HelpCenterListAdapter(context: Context, list: List<MessageResult>) : CustomBaseAdapter<MessageResult>(context, list) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row and overwrites its title, so no text from an earlier article
        // remains.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_help_center, parent, false)
        view.findViewById<TextView>(R.id.tv_title).text = getItem(position).title
        return view
    }
}
