/*
 * Binds a list of DataBean goods into fixed-width RecyclerView cards, each showing an image, a
 * description, a struck-through original price, the current price, a return-cash line and an
 * optional sale-state badge. The host sets onActionClick to hear which position's image was
 * tapped. To pad every card, it sets itemSpace and attaches gridItemDecoration.
 */
package com.lorvevia.massiveoffer.presentation.ui.good.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.DataBean
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.SaleOutImageView
import java.math.BigDecimal
import java.math.RoundingMode

class GuessAdapter(private val mDatas: List<DataBean>) :
    RecyclerView.Adapter<GuessAdapter.ItemContentViewHolder>() {

    internal var onActionClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemContentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_data_bean_content, parent, false)
        // Each card is BaseApplication.Width() divided by 2.2, truncated, and as tall as its
        // content; e.g. 1080 gives 490.9, so 490 wide.
        view.layoutParams = RecyclerView.LayoutParams((BaseApplication.Width() / 2.2).toInt(), RecyclerView.LayoutParams.WRAP_CONTENT)
        return ItemContentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * Every view of a recycled holder is rewritten on each call, and the image's click listener is
     * replaced so it reports this position.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ItemContentViewHolder, position: Int) {
        holder.ivContent.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                onActionClick?.invoke(position)
            }

        })
        ImgLoaderUtils.displayImage(mDatas[position].url, holder.ivContent)
        holder.tvDesc.text = CommonUtils.formatNull(mDatas[position].desc)
        // Going through toString builds the decimal from the printed digits, then rounds half-up
        // to two places: 12.345 shows as ¥12.35, and 8 as ¥8.00.
        holder.tvPriceBefore.text = "¥" + BigDecimal(mDatas[position].priceBefore.toString()).setScale(2, RoundingMode.HALF_UP)
        holder.tvPriceAfter.text = "¥" + BigDecimal(mDatas[position].priceAfter.toString()).setScale(2, RoundingMode.HALF_UP)
        holder.tvReturnCash.text = "消费折扣: ¥${BigDecimal(mDatas[position].returnCash.toString()).setScale(2, RoundingMode.HALF_UP)}"

        // Only 1 hides the badge; any other value shows it with the text SaleOutImageView gives
        // for that value.
        if (mDatas[position].is_on_sale == 1) {
            holder.ivSaleOut.visibility = View.GONE
        } else {
            holder.ivSaleOut.visibility = View.VISIBLE
            holder.ivSaleOut.setText(SaleOutImageView.getOnSaleStateString(mDatas[position].is_on_sale))
        }
    }

    class ItemContentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val ivContent: NiceImageView = itemView.findViewById(R.id.niv_content)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        val tvPriceAfter: TextView = itemView.findViewById(R.id.tv_price_after)
        val tvPriceBefore: TextView = itemView.findViewById(R.id.tv_price_before)
        val tvReturnCash: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_return_cash)
        val ivSaleOut: SaleOutImageView = itemView.findViewById(R.id.iv_sale_out)
        /**
         * Runs once per holder and ORs into the existing flags, so the strike-through survives
         * recycling and other paint flags are kept.
         */
        init {
            tvPriceBefore.paintFlags =
                tvPriceBefore.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
        }
    }

    var itemSpace: Int = 0

    /**
     * Has effect only once added to the RecyclerView and reads itemSpace on each layout pass;
     * every side gets itemSpace, so 8 leaves 16 between neighbouring cards and 8 at the outer
     * edges.
     */
    val gridItemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.left = itemSpace
                outRect.right = itemSpace
                outRect.bottom = itemSpace
                outRect.top = itemSpace
            }
        }
}
