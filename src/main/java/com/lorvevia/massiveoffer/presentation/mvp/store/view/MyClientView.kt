/*
 * Receives client lists as MinionResult, the same item type MinionsView uses, through initial and
 * load-more callbacks.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.view

import com.lorvevia.massiveoffer.data.network.result.MinionResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface MyClientView : BaseView {

    fun myClientListInit(list: List<MinionResult>)

    fun myClientListLoadMore(list: List<MinionResult>)
}
