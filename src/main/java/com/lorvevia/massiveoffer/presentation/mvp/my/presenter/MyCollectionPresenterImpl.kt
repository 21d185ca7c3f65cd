/*
 * Pages through the user's collected goods and toggles a good's collection flag. The model is
 * constructed around TestGoodModel, but each call hands a RealGoodModel to source before making
 * its request. List pages go to the view's init callback when page is 1 and to its load-more
 * callback otherwise. The toggle passes the view the Boolean that comes back.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.test.TestGoodModel
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.data.network.result.CollectGoodInfoResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.MyCollectionView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class MyCollectionPresenterImpl : BasePresenterImpl<MyCollectionView>(), MyCollectionPresenter {

    private val goodModel: GoodModelImpl = GoodModelImpl(TestGoodModel())

    override fun getCollectGoodList(bean: PageBean) {
        // Here the whole PageBean is wrapped in a BaseBean, while the help-center and message
        // presenters pass their bean directly.
        goodModel.source(RealGoodModel()).getCollectGoodList(BaseBean(bean))
                .subscribe(object : CommonObserver<List<CollectGoodInfoResult>>("/mall/goods/goodsCollectLists", mvpView) {
                    override fun next(baseResult: List<CollectGoodInfoResult>) {
                        // Branches on the requested page; for example, page 1 calls
                        // getCollectGoodListInit and page 2 calls getCollectGoodListLoadMore.
                        if (bean.page == 1) {
                            mvpView?.getCollectGoodListInit(baseResult)
                        } else {
                            mvpView?.getCollectGoodListLoadMore(baseResult)
                        }
                    }
                })
    }

    override fun switchCollection(id: Int) {
        // The !! throws a NullPointerException if no view is set, while every other view access in
        // this class uses a safe call.
        mvpView!!.showDialog(false)
        // The numeric id is sent as a string; for example, 42 becomes "42".
        goodModel.source(RealGoodModel()).switchCollection(BaseBean(id.toString()))
                .subscribe(object : CommonObserver<Boolean>("/mall/goods/guessLike", mvpView) {
                    override fun next(baseResult: Boolean) {
                        // The Boolean is passed through as the server returned it.
                        mvpView?.swtichCollection(baseResult)
                    }
                })
    }
}
