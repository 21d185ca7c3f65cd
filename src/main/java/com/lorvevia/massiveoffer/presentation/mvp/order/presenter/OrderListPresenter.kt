/*
 * Declares the order-list actions: paged order and after-sale queries, plus cancel, delete and
 * receipt confirmation by order id.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.local.input.OrderListBean
import com.lorvevia.massiveoffer.data.local.input.PageBean

interface OrderListPresenter {
    fun getOrderList(bean: OrderListBean)
    fun getAfterSaleList(bean: PageBean)
    fun cancelOrder(id: Int)
    fun deleteOrder(id: Int)
    fun confirmReceive(id: Int)
}
