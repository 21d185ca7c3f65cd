/*
 * A ListView adapter for the goods in one order, showing each good's image, name, spec, price with
 * two decimals and quantity. A tap on a row passes that good's id to onActionClick, if it is set.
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
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The goods rows of one order in a list of orders; a click reports the good's id.
 */
class OrderGoodListAdapter(context: Context, list: List<OrderGoodListItem>) : CustomBaseAdapter<OrderGoodListAdapter.OrderGoodListItem>(context, list) {

    /**
     * Receives goodsId; nothing happens while it is null.
     */
    var onActionClick: ((Int) -> Unit)? = null

    data class OrderGoodListItem(
        val img: String,
        val name: String,
        val spec: String,
        val price: Double,
        val number: Int,
        val goodsId: Int
    )

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_order_good_list, parent, false)
        val item = getItem(position)
        ImgLoaderUtils.displayImage(item.img, view.findViewById<ImageView>(R.id.iv_content))
        view.findViewById<TextView>(R.id.tv_title).text = item.name
        view.findViewById<TextView>(R.id.tv_desc).text = item.spec
        /**
         * BigDecimal.valueOf uses the Double's shortest decimal text, and HALF_UP always keeps two
         * places. Example: 12.345 shows as "¥12.35", and 12.5 as "¥12.50".
         */
        view.findViewById<TextView>(R.id.tv_money).text = "¥${BigDecimal.valueOf(item.price).setScale(2, RoundingMode.HALF_UP)}"
        /**
         * Example: a quantity of 3 shows as "x3".
         */
        view.findViewById<TextView>(R.id.tv_number).text = "x${item.number}"
        /**
         * Reports only the id, not the whole row item.
         */
        view.setOnClickListener { onActionClick?.invoke(item.goodsId) }
        return view
    }
}
