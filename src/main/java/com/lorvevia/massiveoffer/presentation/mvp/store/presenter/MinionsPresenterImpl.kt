/*
 * Loads three paged minion lists (direct stores, agents and partners) into a single MinionsView.
 * The three methods differ only in the model call and in the endpoint path given to
 * CommonObserver. All of them yield List<MinionResult> and share the view's minionListInit and
 * minionListLoadMore callbacks, so the callback alone does not show which list answered.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.network.map.RealMinionModel
import com.lorvevia.massiveoffer.data.network.result.MinionResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.MinionModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.MinionsView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class MinionsPresenterImpl : BasePresenterImpl<MinionsView>(), MinionsPresenter {
    /**
     * This single model instance is shared by all three methods; a new RealMinionModel source is
     * supplied on every call.
     */
    private val minionModel = MinionModelImpl()
    override fun directStoreList(bean: PageBean) {
        minionModel.source(RealMinionModel())
            .directStoreList(BaseBean(bean))
            .subscribe(object :
                CommonObserver<List<MinionResult>>("/api/agent/role_2_lists", mvpView) {
                override fun next(baseResult: List<MinionResult>) {
                    // Page 1 calls minionListInit; any other page value, such as 2 or 0, calls
                    // minionListLoadMore. The value is read when the response arrives.
                    if (bean.page == 1) {
                        mvpView?.minionListInit(baseResult)
                    } else {
                        mvpView?.minionListLoadMore(baseResult)
                    }
                }
            })
    }

    /**
     * Same flow as directStoreList, but through the model's directAgentList and the role_3 path;
     * the page rule is identical.
     */
    override fun directAgentList(bean: PageBean) {
        minionModel.source(RealMinionModel())
            .directAgentList(BaseBean(bean))
            .subscribe(object :
                CommonObserver<List<MinionResult>>("/api/agent/role_3_lists", mvpView) {
                override fun next(baseResult: List<MinionResult>) {
                    if (bean.page == 1) {
                        mvpView?.minionListInit(baseResult)
                    } else {
                        mvpView?.minionListLoadMore(baseResult)
                    }
                }
            })
    }

    /**
     * Same flow again, through directPartnerList and the role_4 path, with the same page-1 split
     * between init and load-more.
     */
    override fun directPartnerList(bean: PageBean) {
        minionModel.source(RealMinionModel())
            .directPartnerList(BaseBean(bean))
            .subscribe(object :
                CommonObserver<List<MinionResult>>("/api/agent/role_4_lists", mvpView) {
                override fun next(baseResult: List<MinionResult>) {
                    if (bean.page == 1) {
                        mvpView?.minionListInit(baseResult)
                    } else {
                        mvpView?.minionListLoadMore(baseResult)
                    }
                }
            })
    }
}
