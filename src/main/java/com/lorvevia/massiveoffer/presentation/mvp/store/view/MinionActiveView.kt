/*
 * Extends BaseView with a joinClass notification and a callback that receives a list of
 * ActiveListItemResult.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.view

import com.lorvevia.massiveoffer.data.network.result.ActiveListItemResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface MinionActiveView : BaseView {

    fun joinClass()

    fun activeList(list: List<ActiveListItemResult>)
}
