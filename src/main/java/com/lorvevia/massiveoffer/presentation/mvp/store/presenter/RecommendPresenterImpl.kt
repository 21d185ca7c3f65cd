/*
 * Loads a page of collected goods from /mall/goods/goodsCollectLists and routes the list to
 * RecommendView's initial or load-more callback. getCollectGoodList wraps the PageBean in a
 * BaseBean and sends it through GoodModelImpl. A CommonObserver then picks the view callback from
 * the requested page number.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.test.TestGoodModel
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.data.network.result.CollectGoodInfoResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.RecommendView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class RecommendPresenterImpl : BasePresenterImpl<RecommendView>(),
    RecommendPresenter {

    /**
     * Built with TestGoodModel, yet each getCollectGoodList call passes RealGoodModel to source
     * before it sends the request.
     */
    private val goodModel = GoodModelImpl(TestGoodModel())

    override fun getCollectGoodList(bean: PageBean) {
        goodModel.source(RealGoodModel())
            .getCollectGoodList(BaseBean(data = bean))
            .subscribe(object : CommonObserver<List<CollectGoodInfoResult>>(
                "/mall/goods/goodsCollectLists",
                mvpView
            ) {
                override fun next(baseResult: List<CollectGoodInfoResult>) {
                    // Only page 1 goes to Init; every other value, such as 2 or 0, goes to
                    // LoadMore. bean is read here, when the response arrives, not when the request
                    // was made.
                    if (bean.page == 1) {
                        mvpView?.getCollectGoodListInit(baseResult)
                    } else {
                        mvpView?.getCollectGoodListLoadMore(baseResult)
                    }
                }
            })
    }
}
