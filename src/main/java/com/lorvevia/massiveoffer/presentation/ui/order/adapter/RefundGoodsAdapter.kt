/*
 * Renders order goods a user can pick for a refund. Each row shows an image, name, spec text,
 * count and a unit price rounded to two decimals. Selection lives in each SelectableGoods' mutable
 * selected flag, and getView only reads it to choose the check icon. Tapping the icon passes the
 * row position to onActionSelected. The owner must flip the flag and refresh the adapter before
 * the icon changes.
 */
package com.lorvevia.massiveoffer.presentation.ui.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.OrderGoodsResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView

import java.math.BigDecimal
import java.math.RoundingMode

class RefundGoodsAdapter(private val context: Context, list: List<SelectableGoods>) : CustomBaseAdapter<RefundGoodsAdapter.SelectableGoods>(context, list) {
    /**
     * selected is a var so the owner can toggle it in place; it starts false unless the caller
     * passes true.
     */
    data class SelectableGoods(val goodsResult: OrderGoodsResult, var selected: Boolean = false)

    var onActionSelected: ((position: Int) -> Unit)? = null

    class ItemViewHolder(itemView: View) {
        val ivContent: NiceImageView = itemView.findViewById(R.id.iv_content)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        val tvMoney: TextView = itemView.findViewById(R.id.tv_money)
        val tvCount: TextView = itemView.findViewById(R.id.tv_count)
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: ItemViewHolder
        // 第一遍使用时创建视图，后面的直接复用
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_refund_goods, parent, false)
            holder = ItemViewHolder(view)
            view.tag = holder
        } else {
            // Reuses the holder stored in the tag on first inflation instead of repeating the
            // findViewById lookups.
            holder = view?.tag as ItemViewHolder
        }

        val model = getItem(position)
        ImgLoaderUtils.displayImage(model.goodsResult.goods_info.original_img, holder.ivContent)
        holder.tvCount.text = "x${model.goodsResult.goods_number}"
        holder.tvTitle.text = model.goodsResult.goods_name
        holder.tvDesc.text = model.goodsResult.spec_key_name
        // Rounds half up to two places, so a price of 12.5 shows as ¥12.50 and 7 as ¥7.00.
        holder.tvMoney.text = "¥${BigDecimal(model.goodsResult.pay_single_price).setScale(2, RoundingMode.HALF_UP)}"

        // Both branches set an icon, so a recycled row never keeps the previous item's check
        // state.
        if (model.selected) {
            holder.ivIcon.setImageResource(R.mipmap.gou2)
        } else {
            holder.ivIcon.setImageResource(R.mipmap.gou1)
        }

        // Rebinding on every call keeps the captured position in step with the row a recycled view
        // now shows.
        holder.ivIcon.setOnClickListener {
            onActionSelected?.invoke(position)
        }

        return view!!
    }
}
