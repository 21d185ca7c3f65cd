/*
 * Binds store order rows for a ListView. Each row shows the order id, order time, item count,
 * money and income rounded to two decimals, and a status label and color picked from the type
 * constants. Each row also holds a nested list of the order's goods. getView reuses the
 * ItemViewHolder kept in the row's tag. It then builds a goods adapter, sums the heights of the
 * goods rows and fixes the inner ListView to that height before attaching the adapter.
 */
package com.lorvevia.massiveoffer.presentation.ui.store.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.presentation.ui.order.adapter.OrderGoodListAdapter
import com.lorvevia.massiveoffer.util.DateFormatUtil

import java.math.RoundingMode

class ClientOrderAdapter constructor(context: Context, list: MutableList<StoreOrderListItem>) : CustomBaseAdapter<ClientOrderAdapter.StoreOrderListItem>(context, list) {
    /**
     * Values compared against StoreOrderListItem.type in getView: 0 to 5 each pick a status label,
     * with 0, 3, 4 and 5 shown in color_ff3939 and 1 and 2 in color_333333.
     */
    companion object {
        // 订单状态
        const val TYPE_UNKNOWN = -1  //未分类
        const val TYPE_PAID = 0 //   等待发货
        const val TYPE_WAITING_RECEIPTING = 1 //  待收货
        const val TYPE_RECEIPTED = 2 //  已收货
        const val TYPE_REFUND_ALL = 3 // 已退款
        const val TYPE_REFUND_MONEY = 4
        const val TYPE_REFUND_GOODS = 5
    }

    /**
     * time is in seconds, since getView multiplies it by 1000. number is the count shown as
     * pieces, and list feeds the nested goods adapter.
     */
    data class StoreOrderListItem(var type:Int,var number: Int, var time:Long,var money: Double, var list: MutableList<OrderGoodListAdapter.OrderGoodListItem>, var orderId: String, var income:Double, var extra: DataExtra)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ItemViewHolder
        val convertViewToUse: View
        /**
         * Inflates only when no recycled view is passed. A recycled view must carry an
         * ItemViewHolder in its tag, or the cast fails.
         */
        if (convertView == null) {
            convertViewToUse = LayoutInflater.from(parent.context).inflate(R.layout.item_order_client, parent, false)
            viewHolder = ItemViewHolder(convertViewToUse)
            convertViewToUse.tag = viewHolder
        } else {
            convertViewToUse = convertView
            viewHolder = convertView.tag as ItemViewHolder
        }

        val data = getItem(position)
        viewHolder.tvOrderId.text = "订单编号: ${data.orderId}"
        viewHolder.tvTime.text = DateFormatUtil.formatWithPattern(data.time * 1000, "订单时间:  yyyy-MM-dd HH:mm")
        viewHolder.tvCount.text = "共${data.number}件商品"
        /**
         * Rounding the Double's string form works on the digits as written, so 12.345 becomes
         * 12.35 under HALF_UP and 3.0 becomes 3.00.
         */
        viewHolder.tvMoney.text = "¥" + "${data.money}".toBigDecimal().setScale(2, RoundingMode.HALF_UP)
        viewHolder.tvIncome.text = "¥" + "${data.income}".toBigDecimal().setScale(2, RoundingMode.HALF_UP)

        // 设置订单状态
        when (data.type) {
            TYPE_PAID -> {
                viewHolder.tvStatus.setText(R.string.order_statue_waiting_shipping)
                viewHolder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_ff3939))
            }
            TYPE_WAITING_RECEIPTING -> {
                viewHolder.tvStatus.setText(R.string.order_statue_receipting)
                viewHolder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_333333))
            }
            TYPE_RECEIPTED -> {
                viewHolder.tvStatus.setText(R.string.order_statue_receipted_store)
                viewHolder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_333333))
            }
            TYPE_REFUND_ALL -> {
                viewHolder.tvStatus.setText(R.string.order_statue_refund_all)
                viewHolder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_ff3939))
            }
            TYPE_REFUND_MONEY -> {
                viewHolder.tvStatus.setText(R.string.order_statue_refund_money)
                viewHolder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_ff3939))
            }
            TYPE_REFUND_GOODS -> {
                viewHolder.tvStatus.text = "换货"
                viewHolder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_ff3939))
            }
        }

        /**
         * A new goods adapter is built on every bind, so the nested list always shows this row's
         * data.list.
         */
        val adapter = OrderGoodListAdapter(parent.context, data.list)

        val layoutParams = viewHolder.lvList.layoutParams

        // Compute size : 计算高度
        Log.d("TAG", "OrderGoodListAdapter.count = ${adapter.count}; App height = ${BaseApplication.Height()}")

        /**
         * Sizing the inner ListView to the sum of its rows lets every goods row show inside the
         * outer list. For example, three rows of 120 px each give 360, and an empty list gives 0.
         */
        var totalHeight = 0
        val adapterCount = adapter.count
        for (i in 0 until adapterCount) {
            //Add items height
            val listItem = adapter.getView(i, null, viewHolder.lvList)

            // Both specs 0 mean MeasureSpec.UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0, 0)
            totalHeight += listItem.measuredHeight

            Log.d("TAG", "OrderGoodListAdapter height = $totalHeight; view.measuredHeight = ${listItem.measuredHeight}")
        }

        layoutParams.height = totalHeight
        viewHolder.lvList.layoutParams = layoutParams

        viewHolder.lvList.adapter = adapter
        return convertViewToUse
    }

    /**
     * Caches the row's child views once per inflated layout, so recycled rows skip findViewById.
     */
    class ItemViewHolder(itemView: View) {
        val tvOrderId: TextView = itemView.findViewById(R.id.tv_order_id)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvStatus: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_status)
        val lvList: ListView = itemView.findViewById(R.id.lv_list)
        val tvCount: TextView = itemView.findViewById(R.id.tv_count)
        val tvMoney: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_money)
        val tvIncome: TextView = itemView.findViewById(R.id.tv_income)
    }
}
