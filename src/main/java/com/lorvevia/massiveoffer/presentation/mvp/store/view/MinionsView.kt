/*
 * Receives MinionResult lists through separate initial and load-more callbacks.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.view

import com.lorvevia.massiveoffer.data.network.result.MinionResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface MinionsView : BaseView {

    fun minionListInit(list: List<MinionResult>)

    fun minionListLoadMore(list: List<MinionResult>)
}
