/*
 * View callback that receives wallet details once a presenter has loaded them.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.data.network.result.WalletResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface MyWalletView : BaseView {

    fun getWallet(details: WalletResult)
}
