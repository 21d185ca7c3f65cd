/*
 * Keeps at most one Memento snapshot: each save replaces the previous one, restore returns the
 * latest saved value, and restore before any save throws NullPointerException through !!.
 */
package com.lorvevia.massiveoffer.util

class MemetoManager<T> {

    private var content:Memento<T>?=null;

    fun save(content:T){
        this@MemetoManager.content= Memento(content)
    }

    fun restore():T{
        return content!!.value;
    }
}
