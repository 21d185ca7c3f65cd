/*
 * View callbacks for payment: completion, a hand-off of an order JSON string with a payment value,
 * and wallet details.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.data.network.result.WalletResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface PayView : BaseView {

    fun paid()

    fun payWithParams(orderJson: String, payment: String)

    fun getWallet(details: WalletResult)
}
