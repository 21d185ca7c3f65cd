/*
 * Loads wallet data for a wallet screen: shows the dialog, requests the agent wallet endpoint with
 * an empty body, and hands the WalletResult to the view on success. It issues the same request as
 * getWallet in GetCashPresenterImpl, each keeping its own walletModel.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealWalletModel
import com.lorvevia.massiveoffer.data.network.result.WalletResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.WalletModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.MyWalletView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class MyWalletPresenterImpl : BasePresenterImpl<MyWalletView>(),MyWalletPresenter{

    private val walletModel = WalletModelImpl()
    override fun getWallet() {
        mvpView?.showDialog(false)
        walletModel.source(RealWalletModel())
                .getWallet(BaseBean(EmptyData.EMPTY))
                .subscribe(object : CommonObserver<WalletResult>("/api/user/agentWallet", mvpView) {
                    override fun next(baseResult: WalletResult) {
                        // Skipped when no view is attached.
                        mvpView?.getWallet(baseResult)
                    }

                })
    }


}
