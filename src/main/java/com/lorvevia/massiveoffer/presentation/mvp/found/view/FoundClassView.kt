/*
 * View contract that also receives the loaded category list from its presenter.
 */
package com.lorvevia.massiveoffer.presentation.mvp.found.view

import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface FoundClassView : BaseView {

    fun getAllCategory(baseResult: List<GoodCategoryResult>)
}
