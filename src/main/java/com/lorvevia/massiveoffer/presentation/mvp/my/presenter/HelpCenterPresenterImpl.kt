/*
 * Loads help-center entries one page at a time and passes them to the view. Each request goes
 * through the message model, and its result is handled by a CommonObserver tagged with the help
 * endpoint path. On success, the page number chooses which view callback runs: page 1 goes to init
 * and every later page goes to load-more.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.network.map.NetMessageModel
import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.MessageModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.HelpCenterView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class HelpCenterPresenterImpl : BasePresenterImpl<HelpCenterView>(), HelpCenterPresenter {

    /**
     * Built with a NetMessageModel, but helpCenter also hands a fresh NetMessageModel to source
     * before every request.
     */
    private val messageModel = MessageModelImpl(NetMessageModel())

    override fun helpCenter(bean: PageBean) {
        messageModel.source(NetMessageModel()).helpCenter(bean)
                .subscribe(object : CommonObserver<List<MessageResult>>("/api/user/help", mvpView) {
                    override fun next(baseResult: List<MessageResult>) {
                        // The decision uses the page that was requested, not anything in the
                        // response; for example, page 1 calls helpCenterInit and page 3 calls
                        // helpCenterLoadMore.
                        if (bean.page == 1) {
                            mvpView?.helpCenterInit(baseResult)
                        } else {
                            mvpView?.helpCenterLoadMore(baseResult)
                        }
                    }
                })
    }
}
