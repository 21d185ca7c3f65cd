/*
 * Backs the detail screen of one order. Every method sends the order id, wrapped in a BaseBean,
 * through OrderModelImpl with a new RealOrderModel source, and reports success to the
 * OrderDetailsView. The three actions typed List<EmptyData> ignore their payload and just call the
 * matching view method; only orderDetails passes data on. No error override exists here, so
 * failures go only through CommonObserver's own handling.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealOrderModel
import com.lorvevia.massiveoffer.data.network.result.OrderDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.OrderModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.OrderDetailsView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class OrderDetailsPresenterImpl : BasePresenterImpl<OrderDetailsView>(), OrderDetailsPresenter {

    private val orderModel = OrderModelImpl()

    /**
     * Success only signals the view. The presenter does not fetch the order details again
     * afterwards.
     */
    override fun cancelOrder(id: Int) {
        orderModel.source(RealOrderModel())
            .cancelOrder(BaseBean(id))
            .subscribe(object : CommonObserver<List<EmptyData>>("/mall/order/cancelOrder", getMvpView()) {
                override fun next(baseResult: List<EmptyData>) {
                    getMvpView()?.cancelOrder()
                }
            })
    }

    /**
     * Same pattern as cancelOrder: the id goes out wrapped in a BaseBean, and the view hears only
     * that the call succeeded.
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
                    getMvpView()?.deleteOrder()
                }
            })
    }

    /**
     * The only request in this class whose result is forwarded; the whole OrderDetailsResult
     * reaches the view unchanged.
     */
    override fun orderDetails(id: Int) {
        orderModel.source(RealOrderModel())
            .orderDetails(BaseBean(id))
            .subscribe(object : CommonObserver<OrderDetailsResult>("/mall/order/deleteOrder", getMvpView()) {
                override fun next(baseResult: OrderDetailsResult) {
                    getMvpView()?.orderDetails(baseResult)
                }
            })
    }
}
