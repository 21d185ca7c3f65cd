/*
 * Presenter contract with a single call that loads one page of the client list.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.data.local.input.PageBean

interface MyClientPresenter {
    fun myClientList(bean: PageBean)
}
