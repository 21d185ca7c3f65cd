/*
 * Shows the goods rows of an order-check list and turns taps on the plus and minus buttons into
 * cart-edit requests. getView reuses a row's views through an ItemViewHolder kept in the view's
 * tag, then fills in the image, count, title, description and a two-decimal price. Each button
 * builds an EditCartBean holding the new count and passes it to the matching callback, but only
 * while the count stays within the item's limits. The adapter never changes count itself, so the
 * row shows the old number until the caller updates its data and redraws.
 */
package com.lorvevia.massiveoffer.presentation.ui.order.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.EditCartBean
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView

import java.math.BigDecimal
import java.math.RoundingMode

class CheckOrderGoodAdapter(context: Context, list: List<CheckOrderGoods>) :
    CustomBaseAdapter<CheckOrderGoodAdapter.CheckOrderGoods>(context, list) {

    var onActionMinus: ((EditCartBean) -> Unit)? = null
    var onActionPlus: ((EditCartBean) -> Unit)? = null

    var onActionClick: ((Int) -> Unit)? = null

    private val context: Context

    init {
        this.context = context
    }

    var userRole = 1

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row already holds its ItemViewHolder in its tag, so the layout is inflated
        // and findViewById runs only for new rows.
        var cv = convertView
        var holder: ItemViewHolder
        if (cv == null) {
            cv =
                LayoutInflater.from(context).inflate(R.layout.item_check_order_goods, parent, false)
            holder = ItemViewHolder(cv)
            cv.setTag(holder)
        } else {
            holder = cv.tag as ItemViewHolder
        }
        val data = getItem(position)
        val img = holder.ivContent as ImageView
        ImgLoaderUtils.displayImage(data.img, img)
        holder.tvCount.text = data.count.toString()
        holder.tvTitle.text = data.title
        holder.tvDesc.text = data.desc
        // The Double goes through its string form, so BigDecimal rounds the decimal text rather
        // than the binary value: 1.005 becomes ¥1.01 and 12.5 becomes ¥12.50.
        holder.tvMoney.text = "¥" + BigDecimal(data.money.toString()).setScale(
            2,
            RoundingMode.HALF_UP
        )
        Log.d("TAG", "CheckOrderGoodAdapter " + data.toString())
        // The listeners are set again on every bind, so a recycled row acts on the item it now
        // shows and not on the one it showed before.
        holder.ibtnPlus.setOnClickListener {
            // With the default upperLimit of 0, any count of 0 or more fails this check, so plus
            // does nothing until a positive limit is set.
            if (data.count < data.upperLimit) {
                val editCartBean = EditCartBean(data.id, data.count + 1, 1)
                onActionPlus?.invoke(editCartBean)
            }
        }
        holder.ibtnMinus.setOnClickListener {
            // With the default lowerLimit of 1, minus stops at a count of 1 and never asks for
            // zero.
            if (data.count > data.lowerLimit) {
                val editCartBean = EditCartBean(data.id, data.count - 1, 1)
                onActionMinus?.invoke(editCartBean)
            }
        }
        return cv!!
    }

    class ItemViewHolder(val itemView: View) {
        val ivContent: NiceImageView
        val tvTitle: TextView
        val tvDesc: TextView
        val tvMoney: TextView
        val tvCount: TextView

        val ibtnPlus: ImageButton
        val ibtnMinus: ImageButton

        init {
            ivContent = itemView.findViewById(com.lorvevia.massiveoffer.R.id.iv_content)
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvDesc = itemView.findViewById(R.id.tv_desc)
            tvMoney = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_money)
            tvCount = itemView.findViewById(R.id.tv_number)
            ibtnPlus = itemView.findViewById(R.id.ibtn_plus)
            ibtnMinus = itemView.findViewById(R.id.ibtn_minus)
        }
    }

    /**
     * upperLimit and lowerLimit are inclusive bounds that the requested count may reach but not
     * pass.
     */
    data class CheckOrderGoods(
        var id: Int,
        var img: String,
        var title: String,
        var desc: String,
        var money: Double,
        var count: Int,
        var upperLimit: Long = 0,//上限
        var lowerLimit: Long = 1,//下限
    )
}
