/*
 * Loads the client list page by page for MyClientView. The PageBean is wrapped in BaseBean and
 * sent through MinionModelImpl's myClintList with a new RealMinionModel source. A CommonObserver
 * built from the endpoint path and the view receives the result.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.network.map.RealMinionModel
import com.lorvevia.massiveoffer.data.network.result.MinionResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.MinionModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.MyClientView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class MyClientPresenterImpl : BasePresenterImpl<MyClientView>(), MyClientPresenter {
    private val minionModel = MinionModelImpl()
    override fun myClientList(bean: PageBean) {
        minionModel.source(RealMinionModel())
            .myClintList(BaseBean(bean))
            .subscribe(object :
                CommonObserver<List<MinionResult>>("/api/agent/my_client_lists", mvpView) {
                override fun next(baseResult: List<MinionResult>) {
                    // Page 1 goes to myClientListInit, and any other number, such as 4, goes to
                    // myClientListLoadMore; the page is read when the response arrives.
                    if (bean.page == 1) {
                        mvpView?.myClientListInit(baseResult)
                    }else{
                        mvpView?.myClientListLoadMore(baseResult)
                    }
                }

            })
    }
}
