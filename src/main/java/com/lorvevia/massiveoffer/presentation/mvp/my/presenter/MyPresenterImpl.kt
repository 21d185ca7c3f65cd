package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.source.RealMessageModel
import com.lorvevia.massiveoffer.data.network.map.NetMessageModel
import com.lorvevia.massiveoffer.data.network.map.RealAccountModel
import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.data.network.result.MsgUnreadCountResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.AccountModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.MessageModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.MyView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class MyPresenterImpl : BasePresenterImpl<MyView>(), MyPresenter {

    private val accountModel = AccountModelImpl(RealAccountModel())
    private val messageModel=MessageModelImpl(RealMessageModel())
    override fun getUserInfo() {
        accountModel.source()
            .getUserInfo(BaseBean(EmptyData.EMPTY))
            .subscribe(object : CommonObserver<LoginResult>("/api/user/info",getMvpView()) {
                override fun next(baseResult: LoginResult) {
                    getMvpView()?.getUserInfo(baseResult)
                }
            })
    }

    override fun msgUnreadCount(type: Int) {
        messageModel.source(NetMessageModel()).msgUnreadCount(BaseBean(type)).subscribe(object:CommonObserver<MsgUnreadCountResult>("/api/user/messageUnread",getMvpView()){
            override fun next(baseResult: MsgUnreadCountResult) {
                getMvpView()?.msgUnreadCount(type,baseResult.count)
            }
        })
    }
}
