/*
 * Declares toUserInfo, toOrder and showName, plus four integer order-type codes.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface StoreView : BaseView {

    fun toUserInfo()

    fun toOrder(type: Int)

    fun showName(name: String)

    /**
     * The codes 0 to 3 sit beside toOrder(type: Int), though nothing here restricts type to them.
     */
    companion object {
        const val TYPE_SHIP = 0
        const val TYPE_WAITING_RECEIPTING = 1
        const val TYPE_RECEIPTED = 2
        const val TYPE_REFUND_OR_AFTER_SALE = 3
    }
}
