/*
 * Receives lists of StoreOrderResult through two callbacks, one for an initial list and one for a
 * load-more list.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.view

import com.lorvevia.massiveoffer.data.network.result.StoreOrderResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface ClientOrderView : BaseView {

    fun getStoreOrderListLoadMore(list: List<StoreOrderResult>)

    fun getStoreOrderListInit(list: List<StoreOrderResult>)
}
