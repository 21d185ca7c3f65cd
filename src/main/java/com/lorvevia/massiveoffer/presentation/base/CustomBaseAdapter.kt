package com.lorvevia.massiveoffer.presentation.base

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * Adapter base over a nullable list: a null list reports zero items, but getItem and removeItem
 * throw on it. removeItem needs the list to be mutable.
 */
abstract class CustomBaseAdapter<T> constructor(mContext: Context, mList: List<T>?) : BaseAdapter() {
    private val mContext : Context = mContext
    private val mList : List<T>? = mList
    override fun getCount(): Int {
        val list = mList
        return list?.size ?: 0
    }

    override fun getItem(position: Int): T{
        val list = mList
        if (list==null){
            throw NullPointerException()
        }else{
            return list[position]
        }
    }

    /**
     * Ids are just positions, so an item's id shifts after removeItem.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong();
    }

    fun removeItem(position: Int){
        val list = mList
        if(list==null){
            throw NullPointerException()
        }else{
            (list as MutableList<T>).removeAt(position)
        }
    }

    /**
     * A null intent is ignored; otherwise it starts from the adapter's context.
     */
    fun startActivity(intent: Intent?){
        intent?.let {
            mContext.startActivity(it)
        }

    }

    abstract override fun getView(position: Int, convertView: View?, parent: ViewGroup): View
}
