/*
 * Shows a list of pages, each a list of nullable tab entries placed into a NestedGridView. Each
 * bind builds a fresh MainTabAdapter for that page and hands it the current onActionClick.
 */
package com.lorvevia.massiveoffer.presentation.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.TabData
import com.lorvevia.massiveoffer.util.ui.widgets.NestedGridView

class MainPageTabAdapter(
    private val mDatas: List<List<OutputData<TabData, DataExtra>?>>
) : RecyclerView.Adapter<MainPageTabAdapter.ItemViewHolder>() {

    /**
     * Forwarded as is to each page's MainTabAdapter.
     */
    var onActionClick: ((String, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_page_tab, parent, false)
        )
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val context = holder.itemView.context
        val adapter = MainTabAdapter(context, mDatas[position])
        holder.gvList.adapter = adapter
        // The callback reference is copied at bind time, so replacing onActionClick later reaches
        // only pages bound afterwards.
        adapter.onActionClick = onActionClick
    }


    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gvList: NestedGridView = itemView.findViewById(R.id.gv_list)
    }
}
