/*
 * Sends a pay password to the backend check endpoint and calls the view only when the check
 * succeeds. The raw string is wrapped directly in BaseBean, and no showDialog call precedes the
 * request.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealWalletModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.WalletModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.InputPayPwdView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class InputPayPwdPresenterImpl : BasePresenterImpl<InputPayPwdView>(),InputPayPwdPresenter{

    private val walletModel = WalletModelImpl()
    override fun checkPayPwd(pwd: String) {
        walletModel.source(RealWalletModel())
                .checkPayPwd(BaseBean(pwd))
                .subscribe(object : CommonObserver<List<EmptyData>>("/api/user/checkPayPassword",mvpView) {
                    override fun next(baseResult: List<EmptyData>) {
                        // Receives no data; reaching this callback is itself the success signal.
                        mvpView?.checkPayPwd()
                    }

                })
    }

}
