/*
 * Callbacks for the order confirmation screen: the order check result or its failure, the
 * confirmed order, address edits, cart quantity changes and the default address.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.data.network.result.CheckOrderResult
import com.lorvevia.massiveoffer.data.network.result.ConfirmOrderResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface OrderConfirmView : BaseView {

    fun checkOrder(details: CheckOrderResult)

    fun checkFailed()

    fun confirmOrder(details: ConfirmOrderResult)

    fun editAddress()

    fun editCartNum(list: List<CartDetailsResult>)

    /**
     * Null is allowed here, so the view must cope with having no default address.
     */
    fun defaultAddress(addressResult: AddressResult?)
}
