/*
 * Receives collected-goods lists. RecommendPresenterImpl calls getCollectGoodListInit for page 1
 * and getCollectGoodListLoadMore for any other page.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.view

import com.lorvevia.massiveoffer.data.network.result.CollectGoodInfoResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface RecommendView : BaseView {

    fun getCollectGoodListInit(list: List<CollectGoodInfoResult>)

    fun getCollectGoodListLoadMore(list: List<CollectGoodInfoResult>)
}
