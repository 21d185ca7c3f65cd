/*
 * A ListView adapter that shows an order's timestamps, each row a title and a formatted date.
 */
package com.lorvevia.massiveoffer.presentation.ui.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.DateFormatUtil

/**
 * The times of an order (ordered, paid, shipped…), each a title and a time in seconds.
 */
class OrderDetailTimeAdapter(context: Context, list: List<OrderTimeBean>) : CustomBaseAdapter<OrderDetailTimeAdapter.OrderTimeBean>(context, list) {

    /**
     * time is in seconds, as the server gives it; the formatter receives it as text.
     */
    data class OrderTimeBean(val title: String, val time: Long)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_order_time, parent, false)
        val item = getItem(position)
        view.findViewById<TextView>(R.id.tv_title).text = item.title
        /**
         * Turns the Long into a string before formatting, because longToYYYYMMDDHHmmss takes a
         * String.
         */
        view.findViewById<TextView>(R.id.tv_time).text = DateFormatUtil.longToYYYYMMDDHHmmss(item.time.toString())
        return view
    }
}
