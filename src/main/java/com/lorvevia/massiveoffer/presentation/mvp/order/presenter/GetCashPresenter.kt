/*
 * Declares wallet loading, bank card listing, withdrawal and bank card deletion for one screen.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.local.input.GetCashBean

interface GetCashPresenter {

    fun getWallet()

    fun bankList()

    fun getCash(bean : GetCashBean)

    fun deleteBankCard(id : Int)
}
