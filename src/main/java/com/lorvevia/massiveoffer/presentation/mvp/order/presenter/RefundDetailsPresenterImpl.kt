/*
 * Fetches one refund's details by id through OrderModelImpl and hands the parsed
 * RefundDetailsResult to the attached view.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealOrderModel
import com.lorvevia.massiveoffer.data.network.result.RefundDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.OrderModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.RefundDetailsView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class RefundDetailsPresenterImpl : BasePresenterImpl<RefundDetailsView>(), RefundDetailsPresenter {
    private val orderModel = OrderModelImpl()
    override fun refundDetails(id: Int) {
        // showDialog(false) runs before the request is built, so it is called whether or not a
        // reply later reaches next.
        mvpView?.showDialog(false)
        orderModel.source(RealOrderModel())
                .refundDetails(BaseBean(id))
                .subscribe(object : CommonObserver<RefundDetailsResult>("/mall/order/afterSellDetail", getMvpView()) {
                    override fun next(baseResult: RefundDetailsResult) {
                        mvpView?.refundDetails(baseResult)
                    }
                })
    }
}
