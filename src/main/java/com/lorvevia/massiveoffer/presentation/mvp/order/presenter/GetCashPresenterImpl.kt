/*
 * Drives a withdrawal screen with four independent backend calls through one shared walletModel:
 * wallet balance, bank card list, withdrawal and card deletion. Each call supplies a new
 * RealWalletModel as source, subscribes with a CommonObserver tagged by its endpoint path, and on
 * success forwards the result to the matching mvpView method; nothing orders the calls, so the
 * view decides when each runs.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetCashBean
import com.lorvevia.massiveoffer.data.network.map.RealWalletModel
import com.lorvevia.massiveoffer.data.network.result.BankCardResult
import com.lorvevia.massiveoffer.data.network.result.WalletResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.WalletModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.GetCashView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class GetCashPresenterImpl : BasePresenterImpl<GetCashView>(),GetCashPresenter{

    private val walletModel = WalletModelImpl()
    override fun getWallet() {
        mvpView?.showDialog(false)
        // Sends EmptyData.EMPTY wrapped in BaseBean since the request needs no input.
        walletModel.source(RealWalletModel())
                .getWallet(BaseBean(EmptyData.EMPTY))
                .subscribe(object : CommonObserver<WalletResult>("/api/user/agentWallet",mvpView) {
                    override fun next(baseResult: WalletResult) {
                        mvpView?.getWallet(baseResult)
                    }

                })
    }

    override fun bankList() {
        // Starts without showDialog, unlike the other three calls in this class.
        walletModel.source(RealWalletModel())
                .bankCardList(BaseBean(EmptyData.EMPTY))
                .subscribe(object : CommonObserver<List<BankCardResult>>("/api/user/bankLists",mvpView) {
                    override fun next(baseResult: List<BankCardResult>) {
                        mvpView?.bankCardList(baseResult)
                    }

                })
    }

    override fun getCash(bean: GetCashBean) {
        mvpView?.showDialog(false)
        // The GetCashBean goes to getCash as is, without the BaseBean wrapper the other calls use.
        walletModel.source(RealWalletModel())
                .getCash(bean)
                .subscribe(object : CommonObserver<List<EmptyData>>("/api/user/withdraw",mvpView) {
                    override fun next(baseResult: List<EmptyData>) {
                        mvpView?.getCash()
                    }

                })
    }

    override fun deleteBankCard(id : Int) {
        mvpView?.showDialog(false)
        // The card id alone forms the request, wrapped in BaseBean; the view callback gets no data
        // back.
        walletModel.source(RealWalletModel())
                .deleteBankCard(BaseBean(id))
                .subscribe(object : CommonObserver<List<EmptyData>>("/api/user/deleteBank",mvpView) {
                    override fun next(baseResult: List<EmptyData>) {
                        mvpView?.deleteBankCard()
                    }

                })
    }

}
