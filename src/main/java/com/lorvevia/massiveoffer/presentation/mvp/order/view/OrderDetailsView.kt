/*
 * View callbacks for an order details screen: loaded details plus outcomes of cancel, delete and
 * receipt confirmation.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.data.network.result.OrderDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface OrderDetailsView : BaseView {

    fun cancelOrder()

    fun deleteOrder()

    fun confirmReceive()

    fun orderDetails(details: OrderDetailsResult)
}
