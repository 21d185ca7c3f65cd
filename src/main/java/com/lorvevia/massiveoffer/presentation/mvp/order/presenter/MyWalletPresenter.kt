/*
 * Declares one call that loads wallet data for display.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

interface MyWalletPresenter {

    fun getWallet()
}
