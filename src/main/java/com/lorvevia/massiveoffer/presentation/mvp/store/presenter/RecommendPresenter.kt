/*
 * Contract for loading one page of collected goods, described by a PageBean.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.data.local.input.PageBean

interface RecommendPresenter {

    fun getCollectGoodList(bean: PageBean)
}
