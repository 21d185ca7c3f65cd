/*
 * Turns a list of IncomeDetailResult records into rows of item_sale_details for a list view. Each
 * row is inflated once, and its holder is kept in the view's tag so recycled rows can be filled
 * again. A row shows the subject, the order number, the creation date and the total amount rounded
 * to two decimals.
 */
package com.lorvevia.massiveoffer.presentation.ui.store.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.IncomeDetailResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.DateFormatUtil
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 销售收益数据
 */
class SaleDetailsAdapter(context: Context, list: MutableList<IncomeDetailResult>) :
    CustomBaseAdapter<IncomeDetailResult>(context, list) {

    /**
     * 销售明细条目的ViewHolder
     */
    class ItemViewHolder(itemView: View) {
        val tvOrderId: TextView = itemView.findViewById(R.id.tv_order_id)
        val tvDate: TextView = itemView.findViewById(R.id.tv_time)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvMoney: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_money)
    }

    /**
     * A new view is inflated and its holder is stored in the tag. A recycled view reuses the
     * holder from its tag, so any view passed in must carry an ItemViewHolder.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val itemView: View
        val viewHolder: ItemViewHolder
        if (view == null) {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_sale_details, parent, false)
            viewHolder = ItemViewHolder(itemView)
            itemView.tag = viewHolder
        } else {
            itemView = view
            viewHolder = view.tag as ItemViewHolder
        }
        Log.d("TAG", "MyCollectionAdapter getView $position")
        val item = getItem(position)
        viewHolder.tvTitle.text = item.subject
        viewHolder.tvOrderId.text = item.out_trade_no
        // create_time is in seconds, so it is multiplied by 1000 to get milliseconds before
        // formatting. For example, 86400 becomes 86400000.
        viewHolder.tvDate.text = DateFormatUtil.formatWithPattern(item.create_time.toLong() * 1000,"yyyy.MM.dd")
        // The amount is rounded half up to two places, so 3.456 shows as ¥3.46 and 5 shows as
        // ¥5.00.
        viewHolder.tvMoney.text = "¥${BigDecimal(item.total_amount).setScale(2,RoundingMode.HALF_UP)}"

        return itemView
    }

}
