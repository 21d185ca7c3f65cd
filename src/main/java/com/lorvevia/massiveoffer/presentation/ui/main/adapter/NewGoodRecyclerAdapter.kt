/*
 * Binds a mutable list of NewGoodData directly into RecyclerView rows built from item_new_good.
 * onCreateViewHolder inflates a row and caches its child views in the nested ItemViewHolder.
 * onBindViewHolder then reads mDatas at the given position to fill the image, title, description,
 * sale-state badge and three prices. Each price is rounded HALF_UP to two places from its string
 * form, so a value printing as 3.005 shows ¥3.01. The click listener passes the bound position to
 * onActionClick. getItemCount reads mDatas.size, so after the list changes the caller must notify
 * the adapter before drawn rows match it.
 */
package com.lorvevia.massiveoffer.presentation.ui.main.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.NewGoodData
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.SaleOutImageView
import java.math.BigDecimal
import java.math.RoundingMode

// 新品数据适配器
class NewGoodRecyclerAdapter(
        private val mDatas: MutableList<NewGoodData>
): RecyclerView.Adapter<NewGoodRecyclerAdapter.Companion.ItemViewHolder>() {

    // 行的点击事件
    var onActionClick: ((Int) -> Unit)? = null

    /**
     * 返回自定义的ViewHolder
     *
     * @param parent：RecyclerView。
     * @param viewType：从getItemViewType(int)返回的值。
     *
     * @return 返回自定义的ViewHolder。
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Companion.ItemViewHolder {
        // 适配器布局
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_new_good, parent, false);
        // 返回自定义的ViewHolder。
        val itemViewHolder = Companion.ItemViewHolder(view)
        // 返回
        return itemViewHolder;
    }

    /**
     * 为 ViewHolder 返回数据时调用
     *
     * @param holder：ViewHolder。
     * @param position：ViewHolder的位置。
     *
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Companion.ItemViewHolder, position: Int) {
        // 点击事件
        holder.itemView.setOnClickListener {
            // The lambda captures the position from this bind and keeps it until the row is bound
            // again. A caller indexing mDatas with it should therefore notify the adapter of every
            // insert or removal.
            onActionClick?.invoke(position)
        }

        // 加载图片
        ImgLoaderUtils.displayImage(mDatas[position].url, holder.ivContent)
        // 显示标题
        holder.tvTitle.text = mDatas[position].title
        // 显示简述
        holder.tvDesc.text = mDatas[position].desc
        // 显示原价
        holder.tvPriceBefore.text = "¥${BigDecimal(mDatas[position].priceBefore.toString()).setScale(2, RoundingMode.HALF_UP)}"
        // 显示价格
        holder.tvPriceAfter.text = "¥${BigDecimal(mDatas[position].priceAfter.toString()).setScale(2, RoundingMode.HALF_UP)}"
        // 消费折抵
        holder.tvReturnCash.text = "消费折抵: ¥${BigDecimal(mDatas[position].returnCash.toString()).setScale(2, RoundingMode.HALF_UP)}"

        // 判断是否开售
        if (mDatas[position].is_on_sale == 1) {
            // Visibility is set on both paths because RecyclerView reuses holders, and a badge
            // left visible from an earlier good would otherwise remain.
            holder.ivSaleOut.visibility = View.GONE
        } else {
            holder.ivSaleOut.visibility = View.VISIBLE
            // Any is_on_sale value other than 1 shows the badge, with its text chosen by
            // SaleOutImageView from that value.
            holder.ivSaleOut.setText(SaleOutImageView.getOnSaleStateString(mDatas[position].is_on_sale))
        }
    }

    /**
     * 数据的个数
     *
     * @return 数据的个数。
     */
    override fun getItemCount(): Int {
        // The count follows mDatas immediately, while already drawn rows refresh only after a
        // notify call, so the two can briefly differ.
        return mDatas.size
    }

    /**
     * ItemViewHolder sits in the companion object only as a namespace, which is why the adapter's
     * type parameter is written Companion.ItemViewHolder. It holds no reference to the adapter or
     * its list.
     */
    companion object {
        /**
         * 商品项的ViewHolder
         */
        class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            // 商品标题
            val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)!!
            // 商品图片
            val ivContent = itemView.findViewById<NiceImageView>(R.id.niv_content)!!
            // 商品折扣后价格
            val tvPriceAfter = itemView.findViewById<TextView>(R.id.tv_price_after)!!
            // 商品原来价格
            val tvPriceBefore = itemView.findViewById<TextView>(R.id.tv_price_before)!!.apply {
                // 设置删除线
                paintFlags = paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
            }
            // 商品介绍
            val tvDesc = itemView.findViewById<TextView>(R.id.tv_desc)!!
            // 消费折抵
            val tvReturnCash = itemView.findViewById<TextView>(com.lorvevia.massiveoffer.R.id.tv_return_cash)!!
            // 售罄
            val ivSaleOut = itemView.findViewById<SaleOutImageView>(R.id.iv_sale_out)!!
        }
    }
}
