/*
 * Callbacks a search screen implements to receive history strings and the initial and further
 * goods results.
 */
package com.lorvevia.massiveoffer.presentation.mvp.good.view

import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface SearchView : BaseView {

    fun showHistory(historys: List<String>)

    fun showGoodsInit(goods: List<GoodDetailsResult>)

    fun showGoodsMore(goods: List<GoodDetailsResult>)
}
