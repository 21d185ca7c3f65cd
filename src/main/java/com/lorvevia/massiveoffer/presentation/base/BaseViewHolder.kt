/*
 * RecyclerView view holder that finds each child view by id once, then serves it from a
 * SparseArray cache keyed by that id.
 */
package com.lorvevia.massiveoffer.presentation.base

import android.util.SparseArray
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    internal var array: SparseArray<View> = SparseArray<View>()
    /**
     * The cast to V is unchecked, so asking for the wrong view type fails where the result is
     * used. An id with no matching view ends in an exception, never a null return.
     */
    fun <V:View> getView(id: Int): V {
        var view: V? = array[id] as V?
        if (view == null) {
            view = itemView.findViewById(id) as V
            array.put(id, view)
        }
        if (view != null) {
            return view
        } else {
            throw NullPointerException()
        }
    }
}
