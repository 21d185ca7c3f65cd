/*
 * Receives MinionIncomeDetailsResult through separate initial and load-more callbacks.
 * minionDetails delivers a minion's details typed as LoginResult.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.view

import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.data.network.result.MinionIncomeDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface MinionDetailsView : BaseView {

    fun minionIncomeDetailsInit(details: MinionIncomeDetailsResult)

    fun minionIncomeDetailsLoadMore(details: MinionIncomeDetailsResult)

    fun minionDetails(details: LoginResult)
}
