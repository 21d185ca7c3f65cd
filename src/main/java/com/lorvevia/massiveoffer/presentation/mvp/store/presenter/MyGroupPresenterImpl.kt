/*
 * Requests a MyGroupResult through MinionModelImpl for the path /api/agent/agentNumberCount and
 * hands it to a MyGroupView. myGroup first asks an attached view to show its dialog, then sends
 * the request and subscribes a CommonObserver whose next forwards the result to the view.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealMinionModel
import com.lorvevia.massiveoffer.data.network.result.MyGroupResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.MinionModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.MyGroupView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class MyGroupPresenterImpl : BasePresenterImpl<MyGroupView>(),
    MyGroupPresenter {

    /**
     * One model instance per presenter; myGroup selects RealMinionModel as its source again on
     * every call.
     */
    private val minionModel = MinionModelImpl()

    override fun myGroup() {
        // With no view attached, the dialog step is skipped but the request is still sent.
        mvpView?.also {
            it.showDialog(false)
        }
        minionModel.source(RealMinionModel())
            .myGroup(BaseBean(data = EmptyData.EMPTY))
            .subscribe(object : CommonObserver<MyGroupResult>(
                "/api/agent/agentNumberCount",
                mvpView
            ) {
                override fun next(baseResult: MyGroupResult) {
                    // mvpView is read when the response arrives, so a view detached by then gets
                    // nothing.
                    mvpView?.myGroup(baseResult)
                }

            })
    }
}
