/*
 * Shows a list as a vertical timeline in a RecyclerView. The first position uses the header
 * layout, the last position uses the tail layout, and every position in between uses the inside
 * layout. getItemViewType picks the type from the position alone, and onCreateViewHolder inflates
 * the matching layout and wraps it in the holder that looks up that layout's timeline node and
 * text views.
 */
package com.lorvevia.massiveoffer.presentation.ui.order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.util.ui.widgets.TimeLineView

/**
 * Only the size of mDatas is read here. That size sets both the item count and which position
 * counts as the tail.
 */
class LogisticsAdapter(private val mDatas: MutableList<Any>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // 页面布局类型
    private val TYPE_TOP = 0
    /**
     * The middle rows have no constant of their own. getItemViewType returns the literal 1 for
     * them, and onCreateViewHolder reaches them through its else branch.
     */
    private val TYPE_BOTTOM = 2

    class TopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val tlvNode: TimeLineView = itemView.findViewById(R.id.tlv_node)
        internal val tvTitle: TextView = itemView.findViewById(com.lorvevia.massiveoffer.R.id.tv_address)
    }

    class InsideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val tlvNode: TimeLineView = itemView.findViewById(R.id.tlv_node)
        internal val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        internal val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        internal val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    }

    class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val tlvNode: TimeLineView = itemView.findViewById(R.id.tlv_node)
        internal val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        internal val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        internal val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TOP -> {
                val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_logistics_header, parent, false)
                TopViewHolder(view)
            }
            TYPE_BOTTOM -> {
                val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_logistics_tail, parent, false)
                BottomViewHolder(view)
            }
            else -> {
                val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_logistics_inside, parent, false)
                InsideViewHolder(view)
            }
        }
    }


    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * Position 0 is checked before the last position, so a one-item list gets the header layout
     * and never the tail. With three items the types come out as 0, 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                TYPE_TOP
            }
            mDatas.size - 1 -> {
                TYPE_BOTTOM
            }
            else -> {
                1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
