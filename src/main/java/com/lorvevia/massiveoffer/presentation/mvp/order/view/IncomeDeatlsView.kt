/*
 * Delivers income detail lists to the view, with separate callbacks for the initial load and for
 * loading more.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.data.network.result.IncomeDetailResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface IncomeDeatlsView : BaseView {

    fun incomeDetailsListInit(list: List<IncomeDetailResult>)

    fun incomeDetailsListLoadMore(list: List<IncomeDetailResult>)
}
