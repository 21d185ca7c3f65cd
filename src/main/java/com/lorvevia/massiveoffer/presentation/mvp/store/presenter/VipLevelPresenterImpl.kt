/*
 * Sends the same MinionModelImpl request to /api/agent/agentNumberCount as MyGroupPresenterImpl,
 * but delivers the MyGroupResult to a VipLevelView. myGroup asks an attached view to show its
 * dialog and selects RealMinionModel as the source. It then wraps EmptyData.EMPTY in a BaseBean
 * and subscribes a CommonObserver whose next forwards the result.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealMinionModel
import com.lorvevia.massiveoffer.data.network.result.MyGroupResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.MinionModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.VipLevelView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class VipLevelPresenterImpl : BasePresenterImpl<VipLevelView>(),
    VipLevelPresenter {

    private val minionModel = MinionModelImpl()

    override fun myGroup() {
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
                    // If the view was detached before the response, the result is dropped here.
                    mvpView?.myGroup(baseResult)
                }

            })
    }
}
