/*
 * Shows a list of agreements as a two-level expandable list, where each title row expands to
 * reveal that agreement's full text. Group and child queries both index into the same immutable
 * list by group position. Group views and child views are recycled through the convertView
 * pattern, with a view holder stored in each row's tag.
 */
package com.lorvevia.massiveoffer.presentation.ui.order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lorvevia.massiveoffer.R

class UserAgreementAdapter(private val list: List<AgreementBean>) : BaseExpandableListAdapter() {
    companion object{
        /**
         * The title fills the group row, and the content fills that group's only child row.
         */
        data class AgreementBean(val title: String,val content:String)
    }
    override fun getGroupCount(): Int {
        return list.size
    }

    // Each agreement has exactly one content child
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getGroup(groupPosition: Int): Any {
        return list[groupPosition].title
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return list[groupPosition].content
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // There is only one child per group, so childPosition is 0 and every child id is 0.
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var view = convertView
        val viewHolder: GroupViewHolder
        // When no recycled row is given, a new one is inflated and its holder is cached in the
        // tag. Otherwise the cached holder is reused, which assumes convertView came from this
        // same method.
        if (null == view) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_agreement_title, parent, false)
            viewHolder = GroupViewHolder(view)
            view!!.tag = viewHolder
        } else{
            viewHolder = view.tag as GroupViewHolder
        }
        viewHolder.tvTitle.text = list[groupPosition].title
        // Both branches set the icon, so a recycled row never keeps the arrow from its previous
        // group.
        if (isExpanded) {
            viewHolder.ivIcon.setImageResource(R.mipmap.xiala_1)
        } else {
            viewHolder.ivIcon.setImageResource(R.mipmap.qianwang1)
        }
        return view
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var view = convertView
        val viewHolder: ChildViewHolder
        if (null == view) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_agreement_content, parent, false)
            viewHolder = ChildViewHolder(view)
            view!!.tag = viewHolder
        } else{
            viewHolder = view.tag as ChildViewHolder
        }
        // childPosition is ignored because the group's content is the only child.
        viewHolder.tvDesc.text = list[groupPosition].content
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Looking up the views once per inflated row avoids calling findViewById on every rebind.
     */
    class GroupViewHolder(itemView: View) {
        internal var tvTitle: TextView
        internal var ivIcon: ImageView

        init {
            tvTitle = itemView.findViewById<View>(R.id.tv_title) as TextView
            ivIcon = itemView.findViewById<View>(R.id.iv_icon) as ImageView
        }
    }

    class ChildViewHolder(itemView: View) {
        internal var tvDesc: TextView = itemView.findViewById<View>(R.id.tv_desc) as TextView
    }

}
