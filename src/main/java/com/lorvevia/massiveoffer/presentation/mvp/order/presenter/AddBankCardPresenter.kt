/*
 * Declares the single operation a screen calls to submit a bank card.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.local.input.BankCardBean

interface AddBankCardPresenter {

    fun addBankCard(bean : BankCardBean)
}
