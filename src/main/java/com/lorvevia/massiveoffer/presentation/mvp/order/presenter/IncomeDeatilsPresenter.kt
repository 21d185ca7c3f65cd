/*
 * Declares one paged request for the income detail list.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.local.input.IncomeDetailBean

interface IncomeDeatilsPresenter {

    fun incomeDetailList(bean : IncomeDetailBean)
}
