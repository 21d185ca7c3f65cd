/*
 * Declares the store-side order list and refund list queries, each taking its own paging bean.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.input.StoreOrderListBean

interface OrderListStorePresenter {
    fun storeOrderList(bean: StoreOrderListBean)
    fun storeRefundList(bean: PageBean)
}
