/*
 * Loads client orders one page at a time and sends the response to either the first-page callback
 * or the load-more callback of ClientOrderView. The request wraps the input bean in BaseBean and
 * goes through MinionModelImpl with a new RealMinionModel source. A CommonObserver, given the
 * endpoint path and the view, receives the result.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ClientOrderListBean
import com.lorvevia.massiveoffer.data.network.map.RealMinionModel
import com.lorvevia.massiveoffer.data.network.result.StoreOrderResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.MinionModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.ClientOrderView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class ClientOrderPresenterImpl : BasePresenterImpl<ClientOrderView>(), ClientOrderPresenter {
    /**
     * One model instance is kept per presenter and reused on every call; the source is set again
     * on each request.
     */
    private val minionModel = MinionModelImpl()
    override fun clientOrderList(bean: ClientOrderListBean) {
        minionModel.source(RealMinionModel())
            .clientOrderList(BaseBean(bean))
            .subscribe(object :
                CommonObserver<List<StoreOrderResult>>("/api/agent/my_client_order", mvpView) {
                override fun next(baseResult: List<StoreOrderResult>) {
                    // The page is read when the response arrives, not when the request is sent.
                    // Page 1 calls the init callback, and any other value, such as 2 or 0, calls
                    // load-more.
                    if (bean.page == 1) {
                        mvpView?.getStoreOrderListInit(baseResult)
                    } else {
                        mvpView?.getStoreOrderListLoadMore(baseResult)
                    }
                }

            })
    }
}
