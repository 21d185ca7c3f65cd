/*
 * Shows a list of selectable title strings in a RecyclerView, colouring selected entries with one
 * color resource and the rest with another, and reports a tapped title's position through
 * onActionClick. The adapter never changes selected itself; the caller must update the flags and
 * notify the adapter for the colours to change.
 */
package com.lorvevia.massiveoffer.presentation.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.SelectableStringData

class RushBTitleAdapter(private val mDatas: List<SelectableStringData>): RecyclerView.Adapter<RushBTitleAdapter.ItemViewHolder>() {
    /**
     * 内容点击
     */
    var onActionClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_text, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
       return mDatas.size
    }

    /**
     * Each bind sets the color in both branches, so a recycled holder never keeps the previous
     * title's color.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.tvTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onActionClick?.invoke(position)
            }
        })
        holder.tvTitle.text = mDatas[position].name
        if (mDatas[position].selected){
            holder.tvTitle.setTextColor(holder.itemView.resources.getColor(R.color.color_ff3939))
        } else {
            holder.tvTitle.setTextColor(holder.itemView.resources.getColor(R.color.color_333333))
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }
}
