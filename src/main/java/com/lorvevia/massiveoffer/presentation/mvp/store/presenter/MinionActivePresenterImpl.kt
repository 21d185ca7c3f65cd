/*
 * Loads the active list and handles class joining for MinionActiveView. Both calls wrap their
 * input in BaseBean, send it through MinionModelImpl with a new RealMinionModel source, and
 * subscribe a CommonObserver built from a path string and the view. When next runs, the matching
 * view callback is invoked.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealMinionModel
import com.lorvevia.massiveoffer.data.network.result.ActiveListItemResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.MinionModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.MinionActiveView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class MinionActivePresenterImpl: BasePresenterImpl<MinionActiveView>(), MinionActivePresenter {
    private val minionModel = MinionModelImpl()


    override fun activeList() {
        // The list request has no payload, so the EmptyData.EMPTY marker is what gets wrapped in
        // BaseBean.
        minionModel.source(RealMinionModel())
            .activeList(BaseBean(EmptyData.EMPTY))
            .subscribe(object : CommonObserver<List<ActiveListItemResult>>(
                "/api/agent/wechatLists",
                mvpView
            ) {

                override fun next(baseResult: List<ActiveListItemResult>) {
                    // The safe call skips the update if the view is null when the response
                    // arrives.
                    mvpView?.activeList(baseResult)
                }
            })
    }

    /**
     * The integer id itself is the wrapped payload; no other field is sent with it.
     */
    override fun joinClass(id: Int) {
        minionModel.source(RealMinionModel())
            .joinClass(BaseBean(id))
            .subscribe(object : CommonObserver<List<EmptyData>>(
                "/api/agent/wechatLists",
                mvpView
            ) {

                // The returned list is discarded; the view only learns that next fired.
                override fun next(baseResult: List<EmptyData>) {
                    mvpView?.joinClass()
                }
            })
    }
}
