/*
 * Callbacks for order and refund lists, each split into initial-load and load-more variants, plus
 * signals to refresh the list and to report a confirmed receipt.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.data.network.result.OrderResult
import com.lorvevia.massiveoffer.data.network.result.RefundListItemResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface OrderListView : BaseView {

    fun refreshList()

    fun confirmReceive()

    fun getOrderListInit(list: List<OrderResult>)

    fun getOrderListLoadMore(list: List<OrderResult>)

    fun getRefundListInit(list: List<RefundListItemResult>)

    fun getRefundListLoadMore(list: List<RefundListItemResult>)
}
