/*
 * Lists income records in a RecyclerView whose first position is a header row. getItemViewType
 * gives position 0 type 0. That type makes ItemViewHolder write the column titles once, when it is
 * created, and onBindViewHolder skips header holders. Every other position binds the record at the
 * same index, so the list's element 0 is never shown. Tapping the date, order number or amount of
 * a record row passes that record to onActionItemClick.
 */
package com.lorvevia.massiveoffer.presentation.ui.order.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.IncomeDetailResult
import com.lorvevia.massiveoffer.util.DateFormatUtil

class IncomeDetailsAdapter(private val mDatas: List<IncomeDetailResult>) :
    RecyclerView.Adapter<IncomeDetailsAdapter.ItemViewHolder>() {

    // 声明回调接口变量
    var onActionItemClick: ((data: IncomeDetailResult) -> Unit)? = null

    // 创建ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_income_details, parent, false)
        return ItemViewHolder(viewType == 0, view)
    }

    // 获取数据的数量
    override fun getItemCount(): Int {
        return mDatas.size
    }

    // 绑定ViewHolder
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Header holders already hold their titles from init, so binding leaves them untouched.
        if (!holder.isHeader) {
            Log.d("TAG", "onBindViewHolder ")
            val item = mDatas.get(position)
            // 绑定数据
            holder.tvDate.text = DateFormatUtil.formatWithPattern(item.create_time * 1000L, "yyyy.MM.dd  HH:mm:ss")
            // The colours are set on every bind because this holder could in principle carry over
            // colours from an earlier bind.
            holder.tvDate.setTextColor(holder.tvDate.resources.getColor(R.color.color_999999))
            holder.tvOrderId.text = item.out_trade_no
            // Only transaction_type 1 counts as income, shown with "+" in red. Every other value
            // gets "-" in dark grey.
            if (item.transaction_type ==1) {
                holder.tvMoney.text = "+" + item.total_amount
                holder.tvMoney.setTextColor(holder.tvMoney.resources.getColor(R.color.color_ff3939))
            } else {
                holder.tvMoney.text = "-" + item.total_amount
                holder.tvMoney.setTextColor(holder.tvMoney.resources.getColor(R.color.color_333333))
            }

            // 添加点击事件
            holder.tvDate.setOnClickListener {
                onActionItemClick?.invoke(item)
            }
            holder.tvOrderId.setOnClickListener {
                onActionItemClick?.invoke(item)
            }
            holder.tvMoney.setOnClickListener {
                onActionItemClick?.invoke(item)
            }
        }
    }

    // 重写 getItemViewType 方法
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1 // 第一项使用类型 0，其他项使用类型 1
    }

    // 创建ViewHolder类
    class ItemViewHolder(internal val isHeader: Boolean, itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        internal val tvOrderId: TextView = itemView.findViewById(R.id.tv_order_id)
        internal val tvMoney: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_money)

        init {
            if (isHeader) {
                tvDate.text = "日期"
                tvOrderId.text = "订单编号"
                tvMoney.text = "金额"
            }
        }
    }
}
