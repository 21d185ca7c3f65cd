/*
 * View callbacks a presenter uses to report cash withdrawal, bank card deletion, the loaded bank
 * card list and wallet details.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.data.network.result.BankCardResult
import com.lorvevia.massiveoffer.data.network.result.WalletResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface GetCashView : BaseView {

    fun getCash()

    fun deleteBankCard()

    fun bankCardList(list: List<BankCardResult>)

    fun getWallet(details: WalletResult)
}
