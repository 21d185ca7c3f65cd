/*
 * Presenter contract for paged goods search and for loading categories by id.
 */
package com.lorvevia.massiveoffer.presentation.mvp.good.presenter

import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean

interface BrandDetailsPresenter {
    fun search(bean: GetGoodListBean)
    fun getAllCategory(id: Int)
}
