/*
 * Binds a list of optional tab entries, each holding a title, an image URL and a category extra,
 * to item_tab rows of an adapter-backed view. getView reuses rows through an ItemViewHolder kept
 * in the view's tag, hides the row when an entry is null, and reports image taps to onActionClick
 * with the entry's title and category id.
 */
package com.lorvevia.massiveoffer.presentation.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.TabData
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.presentation.base.CustomBaseAdapter
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView

// Tab数据适配器
class MainTabAdapter(context: Context, list: List<OutputData<TabData, DataExtra>?>) : CustomBaseAdapter<OutputData<TabData, DataExtra>?>(context, list) {

    // 行的点击事件
    var onActionClick: ((String, Int) -> Unit)? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        lateinit var contentView: View
        lateinit var itemViewHolder: ItemViewHolder
        // A row is inflated only when no recycled view is passed in; otherwise its cached holder
        // is read back from the tag, so findViewById runs once per row.
        if (null == convertView) {
            contentView = LayoutInflater.from(parent.context).inflate(R.layout.item_tab, parent, false)
            itemViewHolder = ItemViewHolder(contentView)
            contentView.tag = itemViewHolder
        } else {
            contentView = convertView
            itemViewHolder = convertView.tag as ItemViewHolder
        }

        val data = getItem(position)

        // Visibility is set in both branches because a recycled row may still hold an earlier
        // position's state; INVISIBLE keeps the null slot's space in the layout.
        if (null == data) {
            // 数据为空时隐藏根布局
            itemViewHolder.itemView.visibility = View.INVISIBLE
        } else {
            // 数据不为空时显示根布局
            itemViewHolder.itemView.visibility = View.VISIBLE

            // 加载图片
            ImgLoaderUtils.displayImage(data.show.url, itemViewHolder.ivContent)
            // 显示标题
            itemViewHolder.tvTitle.text = data.show.title

            // The listener is replaced on every bind so a reused row reports its current entry;
            // extra must be a GoodCategoryResult or the cast throws ClassCastException on tap.
            itemViewHolder.ivContent.setOnClickListener {
                onActionClick?.invoke(data.show.title, (data.extra as GoodCategoryResult).category_id)
            }
        }
        return contentView
    }

    /**
     * Tab项的ViewHolder
     */
    class ItemViewHolder(view: View) {
        // 标题
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        // 图片
        val ivContent: NiceImageView = view.findViewById(R.id.niv_content)

        // 根布局
        val itemView = view
    }
}
