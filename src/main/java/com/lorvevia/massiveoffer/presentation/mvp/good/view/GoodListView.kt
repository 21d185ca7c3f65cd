/*
 * Callbacks a goods-list screen implements to receive search history, initial and further goods,
 * brands and all categories; its first three methods match SearchView's.
 */
package com.lorvevia.massiveoffer.presentation.mvp.good.view

import com.lorvevia.massiveoffer.data.network.result.BrandListItemResult
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface GoodListView : BaseView {

    fun showHistory(historys: List<String>)

    fun showGoodsInit(goods: List<GoodDetailsResult>)

    fun showGoodsMore(goods: List<GoodDetailsResult>)

    fun getBrandList(brands: List<BrandListItemResult>)

    fun getAllCategory(categories: List<GoodCategoryResult>)
}
