/*
 * Declares the actions on a single order, each keyed by the order's numeric id.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

interface OrderDetailsPresenter {

    fun orderDetails(id: Int)

    fun cancelOrder(id: Int)

    fun deleteOrder(id: Int)

    fun confirmReceive(id: Int)
}
