/*
 * Binds DataBean items where each item's type picks either a header image row or a product cell.
 * gridSpanLookup and gridItemDecoration are exposed for the caller to attach to a
 * GridLayoutManager and its RecyclerView. Both ask getItemViewType, so headers span two columns
 * with no spacing, while cells span one with itemSpace on every side. Product cells show an image,
 * description, two-decimal prices and a sale-state overlay. Tapping a cell's image reports its
 * position through onActionItemClick.
 */
package com.lorvevia.massiveoffer.presentation.ui.main.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.SaleOutImageView

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 网络地址显示布局的Adapter
 *
 */
class DataBeanRecyclerAdapter(private val mDatas: List<DataBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Compared against DataBean.type; every type other than 0 is handled as a normal cell by
         * the span lookup, decoration and view holder creation.
         */
        const val TYPE_HEADER = 0 // 头部View
        const val TYPE_NORMAL = 1 // 普通View

        /**
         * 获取头部
         *
         */
        class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The !! throws at holder creation if the inflated layout lacks this id.
             */
            val ivContent:ImageView=itemView.findViewById<ImageView>(com.lorvevia.massiveoffer.R.id.iv_content)!!
        }

        /**
         * 获取内容区域
         *
         */
        class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            // 获取内容圆角ImageView
            val ivContent:NiceImageView=itemView.findViewById<NiceImageView>(R.id.niv_content)!!
            // 获取商品描述Text
            val tvDesc:TextView=itemView.findViewById<TextView>(R.id.tv_desc)!!
            // 获取优惠后价格Text
            val tvPriceAfter:TextView=itemView.findViewById<TextView>(R.id.tv_price_after)!!
            // 获取优惠前价格Text
            val tvPriceBefore: TextView=itemView.findViewById<TextView>(R.id.tv_price_before)!!
            // 获取返现Text
            val tvReturnCash:TextView=itemView.findViewById<TextView>(com.lorvevia.massiveoffer.R.id.tv_return_cash)!!
            // 获取是否在售图片
            val ivSaleOut:SaleOutImageView=itemView.findViewById<SaleOutImageView>(R.id.iv_sale_out)!!

            /**
             * Set once per holder and OR-ed so other paint flags survive; recycled holders keep
             * the strike-through across binds.
             */
            init {
                // 优惠前价格加删除线
                tvPriceBefore.paintFlags=tvPriceBefore.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
    }

    /**
     * Pixels added to each side of non-header cells, so two neighbouring cells end up twice this
     * far apart; 0 means no gap.
     */
    var itemSpace = 0 // 每一项四周的间距

    /**
     * 设置一个接口回调，表示商品被点击
     *
     */
    var onActionItemClick: ((position: Int) -> Unit)? = null


    /**
     * 根据位置设置RecyclerView列表的每一项占据所需要的位置
     *
     */
    val gridSpanLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Two spans fill the row only if the grid was built with a span count of 2.
            return if (getItemViewType(position) == TYPE_HEADER) {
                // 返回2则占据整个列表
                2
            } else {
                1
            }
        }
    }

    /**
     * 根据每一项的位置设置RecyclerView具体间距
     *
     */
    val gridItemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Maps the child view back to its adapter index so the header test uses the data's
            // type.
            val position = parent.getChildAdapterPosition(view)
            if (getItemViewType(position) == TYPE_HEADER) {
                // The default implementation leaves outRect empty, so header rows sit edge to
                // edge.
                super.getItemOffsets(outRect, view, parent, state)
            } else {
                outRect.left = itemSpace
                outRect.right = itemSpace
                outRect.bottom = itemSpace
                outRect.top = itemSpace
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Any viewType other than TYPE_HEADER inflates the product layout.
        if (viewType == TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_data_bean_head, parent, false)
            holder = HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_data_bean_content, parent, false)
            holder = ItemViewHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * 设置数据
     *
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows load only the url image. For content rows, prices are built from the
        // Double's string form, scaled to two places HALF_UP: 12.5 shows ¥12.50 and 3.145 shows
        // ¥3.15. BigDecimal(3.145) would give ¥3.14, because it uses the binary value.
        if (holder is HeaderViewHolder) {
            ImgLoaderUtils.displayImage(mDatas[position].url, holder.ivContent)
        } else if (holder is ItemViewHolder) {
            // The listener is reset on every bind and passes the position this holder was last
            // bound to.
            holder.ivContent.setOnClickListener {
                onActionItemClick?.invoke(position)
            }

            // 加载商品图片
            ImgLoaderUtils.displayImage(mDatas[position].url, holder.ivContent)
            // 设置商品描述信息
            holder.tvDesc.text= CommonUtils.formatNull(mDatas[position].desc)
            // 设置商品优惠前显示格式
            holder.tvPriceBefore.text = "¥" + BigDecimal(mDatas[position].priceBefore.toString()).setScale(2, RoundingMode.HALF_UP)
            // 设置商品优惠后显示格式
            holder.tvPriceAfter.text = "¥" + BigDecimal(mDatas[position].priceAfter.toString()).setScale(2, RoundingMode.HALF_UP)
            // 设置商品返点显示格式
            holder.tvReturnCash.text = "消费折扣: ¥" + BigDecimal(mDatas[position].returnCash.toString()).setScale(2, RoundingMode.HALF_UP)
            // 设置是否在售状态
            if(mDatas[position].is_on_sale==1){
                // Both branches set visibility, because a recycled holder may still show the other
                // state. A value of 1 hides the overlay, and any other value shows it with text
                // from getOnSaleStateString.
                holder.ivSaleOut.visibility=View.GONE
            }else{
                holder.ivSaleOut.visibility=View.VISIBLE
                holder.ivSaleOut.setText(SaleOutImageView.getOnSaleStateString(mDatas[position].is_on_sale))
            }
        }
    }

    /**
     *
     * 获取列表每一项的类型
     */
    override fun getItemViewType(position: Int): Int {
        // The type comes straight from the data, so header rows appear wherever the list places
        // items with type 0.
        return mDatas[position].type
    }
}
