/*
 * Marks a message as read on the server and tells the view once the call succeeds. The id is
 * wrapped in a BaseBean and sent through the message model.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.NetMessageModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.MessageModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.MessageDetailsView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class MessageDetailsPresenterImpl : BasePresenterImpl<MessageDetailsView>(), MessageDetailsPresenter {

    private val messageModel = MessageModelImpl(NetMessageModel())

    override fun markMsgAsRead(id: String) {
        messageModel.source(NetMessageModel()).markMsgAsRead(BaseBean(id))
                .subscribe(object : CommonObserver<List<EmptyData>>("/api/user/messageRead", mvpView) {
                    // The returned EmptyData list carries nothing this code uses; a successful
                    // call is the only signal passed on.
                    override fun next(baseResult: List<EmptyData>) {
                        // The view gets no arguments, only notice that the request finished.
                        mvpView?.markMsgAsRead()
                    }
                })
    }
}
