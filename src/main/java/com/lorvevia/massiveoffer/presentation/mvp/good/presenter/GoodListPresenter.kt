/*
 * Presenter contract for paged goods search, search history, and brand and category lookups by id.
 */
package com.lorvevia.massiveoffer.presentation.mvp.good.presenter

import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean

interface GoodListPresenter {
    fun search(bean: GetGoodListBean)
    fun clearHistory()
    fun getHistory()
    fun getBrandList(id: Int)
    fun getAllCategory(id: Int)
}
