/*
 * Screen contract that presenters call to get a context, toggle a dialog and report missing data.
 */
package com.lorvevia.massiveoffer.presentation.base

import android.content.Context

interface BaseView{
    fun getBaseViewContext() : Context
    fun showDialog(cancelable: Boolean?)
    fun dismissDialog()
    fun noAnywayData()
    fun noLoadMoreData()
}
