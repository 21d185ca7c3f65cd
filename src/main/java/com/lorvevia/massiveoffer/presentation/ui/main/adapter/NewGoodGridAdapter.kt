/*
 * Fills a grid of goods from non-null OutputData entries, inflating item_my_share rows and caching
 * their child views in an ItemViewHolder stored in the view's tag. Each call to getView shows the
 * image and title and formats three money amounts to two decimals after a yuan sign. It also shows
 * or hides the sale-state badge and sets a row click that passes the entry's GoodDetailsResult
 * extra to onActionClick. The holder extends RecyclerView.ViewHolder, and its inherited itemView
 * is the row the click listener is attached to.
 */
package com.lorvevia.massiveoffer.presentation.ui.main.adapter

import android.content.Context
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.NewGoodData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.SaleOutImageView
import java.math.BigDecimal
import java.math.RoundingMode
import androidx.recyclerview.widget.RecyclerView

class NewGoodGridAdapter(context: Context, list: MutableList<OutputData<NewGoodData, DataExtra>>)
    : CustomBaseAdapter<OutputData<NewGoodData, DataExtra>>(context, list) {

    // 项点击事件
    var onActionClick: ((GoodDetailsResult) -> Unit)? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        lateinit var contentView: View
        lateinit var viewHolder: ItemViewHolder
        // Inflation and view lookup happen only for fresh rows; a recycled convertView carries its
        // holder in the tag, so the cast relies on every row having been created here.
        if (null == convertView) {
            contentView = LayoutInflater.from(parent.context).inflate(R.layout.item_my_share, parent, false)
            viewHolder = ItemViewHolder(contentView)
            contentView.tag = viewHolder
        } else {
            contentView = convertView
            viewHolder = convertView.tag as ItemViewHolder
        }

        Log.d("TAG", "MyCollectionAdapter getView $position")
        // Each amount below is built from the value's string form and rounded HALF_UP to two
        // places. A value printing as 12.345 shows ¥12.35, and 8 shows ¥8.00; going through the
        // string keeps the printed digits rather than a binary expansion.
        val good = getItem(position)

        // 加载图片
        ImgLoaderUtils.displayImage(good.show.url, viewHolder.ivContent)
        // 命名及描述
        viewHolder.tvDesc.text = good.show.title
        // 价格
        viewHolder.tvPriceAfter.text = "¥${BigDecimal(good.show.priceAfter.toString()).setScale(2, RoundingMode.HALF_UP)}"
        // 原始价格
        viewHolder.tvPriceBefore.text = "¥${BigDecimal(good.show.priceBefore.toString()).setScale(2, RoundingMode.HALF_UP)}"
        // 消费折抵
        viewHolder.tvReturnCash.text = "消费折抵: ¥${BigDecimal(good.show.returnCash.toString()).setScale(2, RoundingMode.HALF_UP)}"

        // 判断是否开售
        if (good.show.is_on_sale == 1) {
            // Both branches set visibility because a recycled row may still show the badge of an
            // earlier good.
            viewHolder.ivSaleOut.visibility = View.GONE
        } else {
            viewHolder.ivSaleOut.visibility = View.VISIBLE
            // The badge text is taken from SaleOutImageView for every is_on_sale value other than
            // 1.
            viewHolder.ivSaleOut.setText(SaleOutImageView.getOnSaleStateString(good.show.is_on_sale))
        }

        // Rebound on every call so a reused row reports its current good; extra must be a
        // GoodDetailsResult or the cast throws ClassCastException when tapped.
        viewHolder.itemView.setOnClickListener {
            onActionClick?.invoke(good.extra as GoodDetailsResult)
        }
        return contentView
    }

    /**
     * Child views are looked up once per inflated row, and the !! makes a missing id fail when the
     * holder is created rather than during binding. The strike-through flag is ORed into the
     * existing paint flags here once, since the view keeps those flags across reuse.
     */
    class ItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
        // 内容图片
        val ivContent = view.findViewById<NiceImageView>(R.id.niv_content)!!
        // 说明
        val tvDesc = view.findViewById<TextView>(R.id.tv_desc)!!
        // 折扣后价格
        val tvPriceAfter = view.findViewById<TextView>(R.id.tv_price_after)!!
        // 折扣前价格
        val tvPriceBefore = view.findViewById<TextView>(R.id.tv_price_before)!!.apply {
            // 添加删除线样式
            paintFlags = paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
        }
        // 返现金额
        val tvReturnCash = view.findViewById<TextView>(com.lorvevia.massiveoffer.R.id.tv_return_cash)!!
        // 销售状态
        val ivSaleOut = view.findViewById<SaleOutImageView>(R.id.iv_sale_out)!!
    }
}
