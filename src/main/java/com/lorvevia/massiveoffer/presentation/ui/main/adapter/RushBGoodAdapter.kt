/*
 * Binds timed-sale goods to ListView rows. getView reuses a recycled row through the holder kept
 * in its tag, then fills the image, start time, title, a running countdown and three prices. When
 * a row's countdown ends it reports through onActionTimeout, and a tap reports through
 * onActionClick, both with the row's position. The struck-through original price is the goods
 * price or, for SKU goods, the lowest SKU price.
 */
package com.lorvevia.massiveoffer.presentation.ui.main.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.RushBListItemResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.DateFormatUtil
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.HighlightTimerView
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.SaleOutImageView

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.min

/**
 * ListView adapter for timed-sale goods. Every row's countdown shares the application's timer.
 */
class RushBGoodAdapter(context: Context, list: List<RushBListItemResult>) : CustomBaseAdapter<RushBListItemResult>(context, list) {

    /**
     * The application's one Timer, handed to every row's countdown view in getView. Each view
     * cancels its own task when it leaves the window.
     */
    private val timer = BaseApplication.getTimer()

    /**
     * 内容点击
     */
    var onActionClick: ((Int) -> Unit)? = null

    /**
     * Receives the row position when that row's countdown ends; while null, expiry is ignored.
     */
    var onActionTimeout: ((Int) -> Unit)? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row stores its holder in the tag and a recycled row takes it back, so the view
        // lookups run once per inflated row.
        val (view, viewHolder) = if (convertView == null) {
            val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_rushb_good, parent, false)
            val mViewHolder = ItemContentViewHolder(mView)
            mView.tag = mViewHolder
            Pair(mView, mViewHolder)
        } else {
            Pair(convertView, convertView.tag as ItemContentViewHolder)
        }
        val item = getItem(position)
        ImgLoaderUtils.displayImage(item.img, viewHolder.ivContent)
        // start_time is in seconds, so it is scaled to milliseconds for the formatter; the pattern
        // keeps only minutes and seconds.
        viewHolder.tvStartTime.text = DateFormatUtil.formatWithPattern(item.start_time * 1000, "mm:ss")
        viewHolder.tvTitle.text = item.goods_name
        // Remaining seconds are end_time minus the current epoch second: an end 90 s away gives
        // 90, and an end already passed gives a negative count.
        viewHolder.htvCountDown.init(timer, HighlightTimerView.TYPE_COUNT_DOWN,
                (item.end_time - (System.currentTimeMillis() / 1000)).toInt())
        viewHolder.htvCountDown.startTiming()
        // The listener is set on every bind so the captured position matches the item this
        // recycled row now shows.
        viewHolder.htvCountDown.setOnTimerListener(object : HighlightTimerView.OnTimerListener {
            override fun timeOver() {
                onActionTimeout?.invoke(position)
            }
        })
        // For example, SKU prices 12.5, 9.9 and 15 give 9.9, and an SKU item with no SKU prices
        // falls back to the goods price.
        val priceBefore: Double = if (item.goods_info.is_sku == 0) {
            //没有sku
            item.goods_info.shop_price.toDouble()
        } else {
            //存在SKU
            val list: List<Double> = item.sku_price_info.map { it.shop_price.toDouble() }
            when {
                list.isEmpty() -> {
                    item.goods_info.shop_price.toDouble()
                }
                else -> {
                    list.reduce { acc, d -> min(acc, d) }
                }
            }
        }
        viewHolder.tvPriceAfter.text = "¥${BigDecimal(item.discount_price).setScale(2, RoundingMode.HALF_UP)}"
        // The Double passes through its string so the BigDecimal holds 9.9, not its binary
        // expansion; HALF_UP to two places then shows 9.90.
        viewHolder.tvPriceBefore.text = "¥${BigDecimal(priceBefore.toString()).setScale(2, RoundingMode.HALF_UP)}"
        viewHolder.tvReturnCash.text = "消费折扣: ¥${BigDecimal(item.goods_info.return_cash).setScale(2, RoundingMode.HALF_UP)}"
        // Only is_on_sale 1 hides the overlay; any other value shows it with the text mapped for
        // that value.
        if(item.goods_info.is_on_sale == 1){
            viewHolder.ivSaleOut.visibility = View.GONE
        } else {
            viewHolder.ivSaleOut.visibility = View.VISIBLE
            viewHolder.ivSaleOut.setText(SaleOutImageView.getOnSaleStateString(item.goods_info.is_on_sale))
        }
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onActionClick?.invoke(position)
            }
        })
        return view
    }

    class ItemContentViewHolder(val itemView: View) {
        val ivContent: NiceImageView = itemView.findViewById(R.id.niv_content)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvStartTime: TextView = itemView.findViewById(R.id.tv_start_time)
        val htvCountDown: HighlightTimerView = itemView.findViewById(R.id.htv_countdown)
        val tvPriceAfter: TextView = itemView.findViewById(R.id.tv_price_after)
        val tvPriceBefore: TextView = itemView.findViewById(R.id.tv_price_before)
        val tvReturnCash: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_return_cash)
        val ivSaleOut: SaleOutImageView = itemView.findViewById(R.id.iv_sale_out)
        val tvConfirm: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_confirm)

        init {
            // This runs once per holder, so recycled rows keep the strike-through.
            tvPriceBefore.paintFlags = tvPriceBefore.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

    }
}
