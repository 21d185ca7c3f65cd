/*
 * Pages through the message list and fetches unread counts for each message type. The model is
 * constructed with RealMessageModel, yet both calls first give it a NetMessageModel through
 * source. Message pages go to the view's init callback when bean.page is 1 and to its load-more
 * callback otherwise.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.MessageBean
import com.lorvevia.massiveoffer.data.local.source.RealMessageModel
import com.lorvevia.massiveoffer.data.network.map.NetMessageModel
import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.data.network.result.MsgUnreadCountResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.MessageModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.MyMessageView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class MyMessagePresenterImpl : BasePresenterImpl<MyMessageView>(), MyMessagePresenter {

    private val messageModel = MessageModelImpl(RealMessageModel())

    override fun getNetMessage(bean: MessageBean) {
        messageModel.source(NetMessageModel()).getMessageNet(bean)
                .subscribe(object : CommonObserver<List<MessageResult>>("/api/user/getMessageLists", mvpView) {
                    override fun next(baseResult: List<MessageResult>) {
                        // Branches on the requested page; for example, page 1 calls
                        // messageListInit and page 4 calls messageListLoadMore.
                        if (bean.page == 1) {
                            mvpView?.messageListInit(baseResult)
                        } else {
                            mvpView?.messageListLoadMore(baseResult)
                        }
                    }
                })
    }

    override fun msgUnreadCount(type: Int) {
        // The type is sent to the server and also kept for the callback.
        messageModel.source(NetMessageModel()).msgUnreadCount(BaseBean(type))
                .subscribe(object : CommonObserver<MsgUnreadCountResult>("/api/user/messageUnread", mvpView) {
                    override fun next(baseResult: MsgUnreadCountResult) {
                        // The requested type is passed back with the count, so the view can tell
                        // which answer is which when it asks for several types; calls for types 1
                        // and 2 each report under their own type.
                        mvpView?.msgUnreadCount(type, baseResult.count)
                    }
                })
    }
}
