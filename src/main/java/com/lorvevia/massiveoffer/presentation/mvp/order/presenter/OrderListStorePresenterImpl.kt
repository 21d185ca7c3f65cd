/*
 * Loads a store's order list and its refund list one page at a time, and sends each reply to the
 * view: page 1 goes to the view's Init callback and any other page goes to its LoadMore callback.
 * Both methods share one MinionModelImpl. On every call they set a new RealMinionModel as its
 * source, wrap the input in BaseBean, and subscribe with a CommonObserver tagged with the request
 * path and the current view.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.input.StoreOrderListBean
import com.lorvevia.massiveoffer.data.network.map.RealMinionModel
import com.lorvevia.massiveoffer.data.network.result.StoreOrderResult
import com.lorvevia.massiveoffer.data.network.result.StoreRefundListItemResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.MinionModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.OrderListStoreView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class OrderListStorePresenterImpl : BasePresenterImpl<OrderListStoreView>(), OrderListStorePresenter {
    /**
     * One model instance lives as long as the presenter, and its source is set again on each
     * request rather than once here.
     */
    private val minionModel = MinionModelImpl()
    override fun storeOrderList(bean: StoreOrderListBean) {
        minionModel.source(RealMinionModel())
                .storeOrderList(BaseBean(bean))
                .subscribe(object : CommonObserver<List<StoreOrderResult>>("/api/agent/orderLists", getMvpView()) {
                    override fun next(baseResult: List<StoreOrderResult>) {
                        // bean.page is read when the reply arrives. For example, page 1 calls
                        // getStoreOrderListInit and page 2 calls getStoreOrderListLoadMore. If no
                        // view is attached, mvpView is null and the reply is dropped.
                        if (bean.page == 1) {
                            mvpView?.getStoreOrderListInit(baseResult)
                        } else {
                            mvpView?.getStoreOrderListLoadMore(baseResult)
                        }
                    }
                })
    }

    override fun storeRefundList(bean: PageBean) {
        minionModel.source(RealMinionModel())
                .storeRefundList(BaseBean(bean))
                .subscribe(object : CommonObserver<List<StoreRefundListItemResult>>("/api/agent/afterSellList", getMvpView()) {
                    override fun next(baseResult: List<StoreRefundListItemResult>) {
                        // The same page rule as the order list applies: page 1 goes to Init and
                        // every other page goes to LoadMore.
                        if (bean.page == 1) {
                            mvpView?.getStoreRefundListInit(baseResult)
                        } else {
                            mvpView?.getStoreRefundListLoadMore(baseResult)
                        }
                    }
                })
    }
}
