/*
 * View contract that also receives the loaded brand list from its presenter.
 */
package com.lorvevia.massiveoffer.presentation.mvp.found.view

import com.lorvevia.massiveoffer.data.network.result.BrandListItemResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface FoundBrandView : BaseView {

    fun getBrandList(list: List<BrandListItemResult>)
}
