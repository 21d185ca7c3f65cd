/*
 * Feeds the order list and the after-sale list through OrderModelImpl, each request using a new
 * RealOrderModel source. The paged queries branch on bean.page: page 1 goes to an Init view
 * callback, and every other page goes to a LoadMore callback. Cancel and delete ask the view to
 * refreshList on success, while confirmReceive calls the view's confirmReceive instead. Results
 * reach the view through getMvpView() at the time each one arrives.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.OrderListBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.network.map.RealOrderModel
import com.lorvevia.massiveoffer.data.network.result.OrderResult
import com.lorvevia.massiveoffer.data.network.result.RefundListItemResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.OrderModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.OrderListView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class OrderListPresenterImpl : BasePresenterImpl<OrderListView>(), OrderListPresenter {

    private val orderModel = OrderModelImpl()

    override fun getOrderList(bean: OrderListBean) {
        orderModel.source(RealOrderModel())
            .orderList(BaseBean(bean))
            .subscribe(object : CommonObserver<List<OrderResult>>("/mall/order/orderLists", getMvpView()) {
                override fun next(baseResult: List<OrderResult>) {
                    // bean.page is read when the result arrives, not when the request is sent.
                    // Example: page 1 calls getOrderListInit; page 2, or any value other than 1
                    // such as 0, calls getOrderListLoadMore.
                    if (bean.page == 1) {
                        getMvpView()?.getOrderListInit(baseResult)
                    } else {
                        getMvpView()?.getOrderListLoadMore(baseResult)
                    }
                }
            })
    }

    override fun getAfterSaleList(bean: PageBean) {
        orderModel.source(RealOrderModel())
            .afterSaleList(BaseBean(bean))
            .subscribe(object : CommonObserver<List<RefundListItemResult>>("/mall/order/afterSellList", getMvpView()) {
                override fun next(baseResult: List<RefundListItemResult>) {
                    // Same page rule as the order list: 1 goes to getRefundListInit, and any other
                    // value to getRefundListLoadMore.
                    if (bean.page == 1) {
                        getMvpView()?.getRefundListInit(baseResult)
                    } else {
                        getMvpView()?.getRefundListLoadMore(baseResult)
                    }
                }
            })
    }

    /**
     * After a cancel the view is asked to refresh the whole list; no single row is updated here.
     */
    override fun cancelOrder(id: Int) {
        orderModel.source(RealOrderModel())
            .cancelOrder(BaseBean(id))
            .subscribe(object : CommonObserver<List<EmptyData>>("/mall/order/cancelOrder", getMvpView()) {
                override fun next(baseResult: List<EmptyData>) {
                    getMvpView()?.refreshList()
                }
            })
    }

    /**
     * Unlike cancel and delete, success here calls confirmReceive on the view rather than
     * refreshList.
     */
    override fun confirmReceive(id: Int) {
        orderModel.source(RealOrderModel())
            .confirmReceive(BaseBean(id))
            .subscribe(object : CommonObserver<List<EmptyData>>("/mall/order/confirmOrder", getMvpView()) {
                override fun next(baseResult: List<EmptyData>) {
                    getMvpView()?.confirmReceive()
                }
            })
    }

    override fun deleteOrder(id: Int) {
        orderModel.source(RealOrderModel())
            .deleteOrder(BaseBean(id))
            .subscribe(object : CommonObserver<List<EmptyData>>("/mall/order/deleteOrder", getMvpView()) {
                override fun next(baseResult: List<EmptyData>) {
                    getMvpView()?.refreshList()
                }
            })
    }
}
