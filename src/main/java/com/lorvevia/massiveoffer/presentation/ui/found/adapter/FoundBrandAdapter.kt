/*
 * Shows a flat list of brand entries in a RecyclerView, where each SortModel carries both its data
 * and its own row type. getItemViewType returns that type, and onCreateViewHolder maps it to one
 * of five layouts. Heading rows show the first character of letters, while every other row shows
 * the name and passes the model's fields to onActionContentClick when tapped. The order and types
 * of the list come from the caller; the adapter only reads them, and PinYinComparator and
 * getFirstSpells help prepare that list.
 */
package com.lorvevia.massiveoffer.presentation.ui.found.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.util.ui.widgets.pinyin.PinYinUtil

import java.util.Comparator
import java.util.Locale

class FoundBrandAdapter(
    private val mDatas: List<FoundBrandAdapter.Companion.SortModel>
) : RecyclerView.Adapter<FoundBrandAdapter.BaseViewHolder>() {

    /**
     * Stays null until the caller sets it, so taps on content rows do nothing before then.
     */
    var onActionContentClick: ((
        id: Int, name: String, logo: String, img: String, title: String, nation: String
    ) -> Unit)? = null

    companion object {
        // 头部
        const val TYPE_HEAD = 0

        // 当开头类型只有一个内容item时
        const val TYPE_HEAD_CONTENT = TYPE_HEAD + 1

        // 中间内容
        const val TYPE_CONTENT = TYPE_HEAD + 2

        // 尾部内容
        const val TYPE_TAIL_CONTENT = TYPE_HEAD + 3

        // 单独item类型
        const val TYPE_SINGLE_CONTENT = TYPE_HEAD + 4


        /**
         * 获取所有首字母
         */
        fun getFirstSpells(sortList: List<SortModel>): List<String> {
            // Collects one character per heading row, in list order, so the result has as many
            // entries as there are TYPE_HEAD models.
            val datas = mutableListOf<String>()
            sortList.filter {
                it.type == TYPE_HEAD
            }.map {
                datas.add(it.letters.substring(0, 1))
            }
            return datas
        }

        /**
         *
         * 拼音实体类
         */
        data class SortModel(
            // 显示的数据
            val name: String,
            // 排序类型
            var type: Int = TYPE_HEAD,
            // 数据id
            var id: Int = 0,
            // 其他信息，方便跳转携带
            var logo: String = "",
            var img: String = "",
            var title: String = "",
            var nation: String = "",
        ) {
            // 数据拼音；拼音不以字母开头时，名称以字母开头则用名称小写，否则首字符替换为#
            val letters: String = PinYinUtil.getPingYin(name).let {
                // Example: if the pinyin and the name both begin with '3', letters becomes '#'
                // followed by the pinyin after its first character. If only the pinyin is outside
                // a to z but the name starts with a letter, the lowercase name is used instead.
                if ('a' > it[0] || 'z' < it[0]) {
                    if ('a' > name.lowercase(Locale.getDefault())[0] || 'z' < name.lowercase(Locale.getDefault())[0])
                        "#" + it.substring(1, it.length)
                    else
                        name.lowercase(Locale.getDefault())
                } else it
            }
        }

        open class PinYinComparator : Comparator<SortModel> {
            override fun compare(
                o1: SortModel,
                o2: SortModel
            ): Int {
                // Same first character falls back to plain string order. Otherwise '#' sorts last
                // and '@' sorts first. Example: "#abc" against "apple" is neither '@' nor o2 '#',
                // then o1 is '#', so it returns 1 and "#abc" goes after.
                return if (o1.letters[0] == o2.letters[0]) o1.letters.compareTo(o2.letters) else if (o1.letters[0] == '@' || o2.letters[0] == '#') -1 else if (o1.letters[0] == '#' || o2.letters[0] == '@') 1 else o1.letters.compareTo(
                    o2.letters
                )
            }
        }
    }

    /**
     * Gives every holder a tvTitle, so onBindViewHolder can set text without knowing the concrete
     * holder class.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract val tvTitle: TextView
    }

    class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }

    // 当头部类型只有一个
    class ItemHeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }

    // 展示内容
    class ItemContentViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }

    class ItemTailViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }

    // 单一item
    class ItemSingleViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type outside the five constants throws, so each SortModel.type must be one of them.
        return when (viewType) {
            TYPE_HEAD -> HeaderViewHolder(
                inflater.inflate(
                    R.layout.item_found_brand_header,
                    parent,
                    false
                )
            )
            TYPE_HEAD_CONTENT -> {
                ItemHeaderViewHolder(
                    inflater.inflate(
                        R.layout.item_found_brand_content_header,
                        parent,
                        false
                    )
                )
            }
            TYPE_CONTENT -> ItemContentViewHolder(
                inflater.inflate(
                    R.layout.item_found_brand_content,
                    parent,
                    false
                )
            )
            TYPE_TAIL_CONTENT -> ItemTailViewHolder(
                inflater.inflate(
                    R.layout.item_found_brand_content_tail,
                    parent,
                    false
                )
            )
            TYPE_SINGLE_CONTENT -> {
                ItemContentViewHolder(
                    inflater.inflate(
                        R.layout.item_found_brand_content_single,
                        parent,
                        false
                    )
                )
            }
            else -> throw IllegalArgumentException("can not inflater view for no such viewType: $viewType")
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        // A heading shows only the first character of letters, so '#' for names outside a to z.
        if (holder is HeaderViewHolder) {
            holder.tvTitle.text = mDatas[position].letters.substring(0, 1)
            // Clears any listener left from an earlier bind, because holders are recycled across
            // positions.
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.tvTitle.text = mDatas[position].name

        // The listener reads mDatas at the position captured when the row was bound.
        holder.itemView.setOnClickListener {
            onActionContentClick?.invoke(
                mDatas[position].id,
                mDatas[position].name,
                mDatas[position].logo,
                mDatas[position].img,
                mDatas[position].title,
                mDatas[position].nation,
            )
        }
    }

    /**
     * Types come straight from the models, so a heading and a content row can share one layout
     * only if they share one type.
     */
    override fun getItemViewType(position: Int): Int {
        return mDatas[position].type
    }
}
