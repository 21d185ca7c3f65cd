/*
 * Callback a presenter calls on the view after adding a bank card.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface AddBankCardView : BaseView {

    fun addBankCard()
}
