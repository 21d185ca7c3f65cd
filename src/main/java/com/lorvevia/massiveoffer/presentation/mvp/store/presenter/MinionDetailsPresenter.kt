/*
 * Presenter contract for one minion's details by id and for their paged income records.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.data.local.input.MinionIncomeDetailBean

interface MinionDetailsPresenter {
    fun minionDetails(id:Int)
    fun minionIncomeDetails(bean: MinionIncomeDetailBean)
}
