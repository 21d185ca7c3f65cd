/*
 * Runs wallet and payment requests for a pay screen. The wallet lookup and wallet payment go
 * through WalletModelImpl, while order and level-up payments go through PayModelImpl. Each call
 * sets a new real source on its model, wraps the input in BaseBean, and on success passes the
 * result to the view if one is attached.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.PaymentBean
import com.lorvevia.massiveoffer.data.local.input.WalletPayBean
import com.lorvevia.massiveoffer.data.network.map.RealPayModel
import com.lorvevia.massiveoffer.data.network.map.RealWalletModel
import com.lorvevia.massiveoffer.data.network.result.PaymentResult
import com.lorvevia.massiveoffer.data.network.result.WalletResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.PayModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.WalletModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.PayView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class PayPresenterImpl : BasePresenterImpl<PayView>(), PayPresenter {
    private val walletModel = WalletModelImpl()
    private val payModel = PayModelImpl()
    override fun getWallet() {
        walletModel.source(RealWalletModel())
                .getWallet(BaseBean(EmptyData.EMPTY))
                .subscribe(object : CommonObserver<WalletResult>("/api/user/agentWallet", getMvpView()) {
                    override fun next(baseResult: WalletResult) {
                        mvpView?.getWallet(baseResult)
                    }
                })
    }

    override fun payOrderFromWallet(id: Int, pwd: String) {
        walletModel.source(RealWalletModel())
                .payOrderFromWallet(BaseBean(WalletPayBean(pwd, id.toString())))
                .subscribe(object : CommonObserver<List<EmptyData>>("/api/user/agentWallet", getMvpView()) {
                    // The list body is ignored: reaching next is treated as success, and only
                    // paid() is signalled.
                    override fun next(baseResult: List<EmptyData>) {
                        mvpView?.paid()
                    }
                })
    }

    override fun pay4Order(id: String, payment: String) {
        payModel.source(RealPayModel())
                .pay4Order(BaseBean(PaymentBean(true, id, payment)))
                .subscribe(object : CommonObserver<PaymentResult>("/api/pay/payOrder", getMvpView()) {
                    override fun next(baseResult: PaymentResult) {
                        // The order_string from the server is handed to the view together with the
                        // caller's own payment value, unchanged.
                        mvpView?.payWithParams(baseResult.order_string, payment)
                    }
                })
    }

    override fun pay4LevelUp(payment: String, addressId: Int) {
        payModel.source(RealPayModel())
                .pay4LevelUp(BaseBean(PaymentBean(false, "0", payment, addressId)))
                .subscribe(object : CommonObserver<PaymentResult>("/api/pay/userUpgradeOrder", getMvpView()) {
                    override fun next(baseResult: PaymentResult) {
                        mvpView?.payWithParams(baseResult.order_string, payment)
                    }
                })
    }
}
