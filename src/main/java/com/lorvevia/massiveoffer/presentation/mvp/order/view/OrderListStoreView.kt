/*
 * Feeds store order lists and store refund lists to the view, each with one callback for the
 * initial load and one for loading further items.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.data.network.result.StoreOrderResult
import com.lorvevia.massiveoffer.data.network.result.StoreRefundListItemResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface OrderListStoreView : BaseView {

    fun getStoreOrderListInit(list: List<StoreOrderResult>)

    fun getStoreOrderListLoadMore(list: List<StoreOrderResult>)

    fun getStoreRefundListInit(list: List<StoreRefundListItemResult>)

    fun getStoreRefundListLoadMore(list: List<StoreRefundListItemResult>)
}
