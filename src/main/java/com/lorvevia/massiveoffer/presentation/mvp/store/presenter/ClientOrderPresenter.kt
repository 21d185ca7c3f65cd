/*
 * Presenter contract with one call that loads a page of client orders.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.data.local.input.ClientOrderListBean

interface ClientOrderPresenter {
    fun clientOrderList(bean: ClientOrderListBean)
}
