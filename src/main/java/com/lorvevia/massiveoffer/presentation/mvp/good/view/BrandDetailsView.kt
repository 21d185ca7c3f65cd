/*
 * Callbacks a brand-details screen implements so its presenter can hand it the initial goods,
 * further goods and the full category list.
 */
package com.lorvevia.massiveoffer.presentation.mvp.good.view

import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface BrandDetailsView : BaseView {

    fun showGoodsInit(goods: List<GoodDetailsResult>)

    fun showGoodsMore(goods: List<GoodDetailsResult>)

    fun getAllCategory(categories: List<GoodCategoryResult>)
}
