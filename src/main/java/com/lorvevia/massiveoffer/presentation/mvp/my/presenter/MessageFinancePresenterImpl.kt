/*
 * Backs a screen that shows one withdrawal record and can mark its message as read. It holds two
 * models, a wallet model for the detail request and a message model for the read flag. Before
 * subscribing, each call passes its model a new network source. Results go straight to the view
 * through CommonObserver instances tagged with their endpoint paths.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.NetMessageModel
import com.lorvevia.massiveoffer.data.network.map.RealWalletModel
import com.lorvevia.massiveoffer.data.network.result.GetCashDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.MessageModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.WalletModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.MessageFinanceView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class MessageFinancePresenterImpl : BasePresenterImpl<MessageFinanceView>(), MessageFinancePresenter {

    private val walletModel = WalletModelImpl()
    private val messageModel = MessageModelImpl(NetMessageModel())

    override fun getCashDetails(id: Int) {
        // Opens the view's dialog before the request starts. Nothing in this method closes it
        // again.
        mvpView?.showDialog(false)
        walletModel.source(RealWalletModel()).getCashDetails(BaseBean(id))
                .subscribe(object : CommonObserver<GetCashDetailsResult>("/api/user/withdrawDetail", mvpView) {
                    // The whole GetCashDetailsResult is forwarded unchanged.
                    override fun next(baseResult: GetCashDetailsResult) {
                        mvpView?.getCashDetails(baseResult)
                    }
                })
    }

    /**
     * Same read-flag request as in MessageDetailsPresenterImpl; the empty result list is ignored.
     */
    override fun markMsgAsRead(id: String) {
        messageModel.source(NetMessageModel()).markMsgAsRead(BaseBean(id))
                .subscribe(object : CommonObserver<List<EmptyData>>("/api/user/messageRead", mvpView) {
                    override fun next(baseResult: List<EmptyData>) {
                        mvpView?.markMsgAsRead()
                    }
                })
    }
}
