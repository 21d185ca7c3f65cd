/*
 * Binds store-side order rows for a ListView. getView reuses or inflates a row, fills in the
 * buyer, order id, time, goods count, amount and income from the StoreOrderListItem that getItem
 * returns, and maps the item's type code to a status label and colour. Each row holds a nested
 * ListView of goods, fed by a fresh OrderGoodListAdapter. Before that adapter is attached, the
 * nested list's height is set to the sum of its measured rows so that every good shows inside the
 * row.
 */
package com.lorvevia.massiveoffer.presentation.ui.order.adapter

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
import com.lorvevia.massiveoffer.util.DateFormatUtil
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * @Description: 订单列表适配器
 */
class OrderListStoreAdapter(context: Context, list: MutableList<StoreOrderListItem>) : CustomBaseAdapter<OrderListStoreAdapter.StoreOrderListItem>(context, list) {
    /**
     * Status codes matched against StoreOrderListItem.type in getView; any other value,
     * TYPE_UNKNOWN included, leaves the status text empty.
     */
    companion object{
        //未知状态
        const val TYPE_UNKNOWN = -1
        //待发货
        const val TYPE_PAID = 0
        //待收货
        const val TYPE_WAITING_RECEIPTING = 1
        //已收货
        const val TYPE_RECEIPTED = 2
        //全额退款
        const val TYPE_REFUND_ALL = 3
        //仅退款
        const val TYPE_REFUND_MONEY = 4
        //换货
        const val TYPE_REFUND_GOODS = 5
    }

    /**
     * One order row: time is in seconds (getView multiplies it by 1000 before formatting), number
     * is the goods count shown in the row, and list feeds the nested goods adapter.
     */
    data class StoreOrderListItem(
            // 0:待发货
            //订单状态
            var type: Int, var number: Int, var time: Long
            , var money: Double, var list: MutableList<OrderGoodListAdapter.OrderGoodListItem>
            , var minionImg: String, var minionName: String, var phone: String
            , var address: String, var orderId: String, var income: Double
            , var extra: DataExtra
    )
    /**
     * Holds the row's child views, so a reused row does not repeat its findViewById lookups; it is
     * built once per inflated row and kept in that row's tag.
     */
    class ItemViewHolder(itemView: View) {
        val ivContent: NiceImageView = itemView.findViewById(R.id.niv_content)
        val tvUserName: TextView = itemView.findViewById(R.id.tv_user_name)
        val tvPhone: TextView = itemView.findViewById(R.id.tv_phone)
        val tvAddress: TextView = itemView.findViewById(R.id.tv_address)
        val tvOrderId: TextView = itemView.findViewById(R.id.tv_order_id)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_status)
        val lvList: ListView = itemView.findViewById(R.id.lv_list)
        val tvCount: TextView = itemView.findViewById(R.id.tv_count)
        val tvMoney: TextView = itemView.findViewById(R.id.tv_money)
        val tvIncome: TextView = itemView.findViewById(R.id.tv_income)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ItemViewHolder
        val view: View
        // Rows are only created in this branch, so every reused row already carries an
        // ItemViewHolder in its tag and the cast below holds.
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_store, parent, false)
            holder = ItemViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ItemViewHolder
        }
        val item = getItem(position)
        ImgLoaderUtils.displayImage(uri = item.minionImg, img = holder.ivContent)


        holder.tvUserName.text = item.minionName
        holder.tvPhone.text = item.phone
        holder.tvAddress.text = item.address
        holder.tvOrderId.text = "订单编号: " + item.orderId
        // The stored seconds are scaled to milliseconds here, and the label text is embedded in
        // the pattern itself.
        holder.tvTime.text = DateFormatUtil.formatWithPattern(item.time * 1000, "订单时间:  yyyy-MM-dd HH:mm")
        holder.tvCount.text = "共${item.number}件商品"
        // Going through toString keeps the short decimal form: 12.345 becomes BigDecimal 12.345
        // and rounds half-up to 12.35, whereas the exact binary value of the double would round to
        // 12.34; 3.0 shows as 3.00. Income below follows the same rule.
        holder.tvMoney.text = "¥"+BigDecimal(item.money.toString()).setScale(2,RoundingMode.HALF_UP)
        holder.tvIncome.text = "¥"+BigDecimal(item.income.toString()).setScale(2,RoundingMode.HALF_UP)
        when (item.type) {
            TYPE_PAID -> {
                holder.tvStatus.setText(R.string.order_statue_waiting_shipping) // 待发货
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_ff3939))
            }
            TYPE_WAITING_RECEIPTING -> {
                // 待收货
                holder.tvStatus.setText(R.string.order_statue_receipting)
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_333333))
            }
            TYPE_RECEIPTED -> {
                // 已收货
                holder.tvStatus.setText(R.string.order_statue_receipted_store)
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_333333))
            }
            TYPE_REFUND_ALL -> {
                // 全额退款
                holder.tvStatus.setText(R.string.order_statue_refund_all)
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_ff3939))
            }
            TYPE_REFUND_MONEY -> {
                // 仅退款
                holder.tvStatus.setText(R.string.order_statue_refund_money)
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_ff3939))
            }
            TYPE_REFUND_GOODS -> {
                holder.tvStatus.setText("换货")
                holder.tvStatus.setTextColor(parent.resources.getColor(R.color.color_ff3939))
            }
            else -> {
                // Unrecognised codes show no status text, which also clears any text left over
                // from a reused row.
                holder.tvStatus.text = ""
            }
        }
        // A new goods adapter is built on every bind, so the nested list always reflects the
        // current item's goods.
        val adapter = OrderGoodListAdapter(parent.context, item.list)
        var totalHeight = 0
        val layoutParams = holder.lvList.layoutParams
        Log.d("TAG", "OrderGoodListAdapter.count = " + adapter.count + "; App height = " + BaseApplication.Height())
        // Sum the item heights so the nested list shows in full
        for (i in 0 until adapter.count) {
            // Each goods row is inflated without a convertView only to be measured; these views
            // are not the ones the nested list later displays.
            val view1 = adapter.getView(i, null, holder.lvList)
            // Zero specs mean UNSPECIFIED, so each row reports its natural height; for example,
            // three rows of 80px give a totalHeight of 240.
            view1.measure(0, 0)
            totalHeight += view1.measuredHeight
            Log.d("TAG", "OrderGoodListAdapter height = " + totalHeight + "; view.measuredHeight = " + view1.measuredHeight)
        }
        // An empty goods list gives a height of 0, which collapses the nested list.
        layoutParams.height = totalHeight
        holder.lvList.layoutParams = layoutParams
        holder.lvList.adapter = adapter
        return view
    }
}
