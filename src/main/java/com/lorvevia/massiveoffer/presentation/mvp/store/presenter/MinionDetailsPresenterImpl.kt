/*
 * Fetches a minion's profile and paged income log for MinionDetailsView. Each method wraps its
 * argument in BaseBean and calls MinionModelImpl with a new RealMinionModel source. It then
 * subscribes a CommonObserver that carries the endpoint path and the view, and the observer's next
 * override forwards the result to the view.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.MinionIncomeDetailBean
import com.lorvevia.massiveoffer.data.network.map.RealMinionModel
import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.data.network.result.MinionIncomeDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.MinionModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.MinionDetailsView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class MinionDetailsPresenterImpl : BasePresenterImpl<MinionDetailsView>(), MinionDetailsPresenter {
    private val minionModel = MinionModelImpl()

    /**
     * Only the integer id is wrapped and sent; the profile comes back typed as LoginResult and
     * reaches the view unchanged.
     */
    override fun minionDetails(id: Int) {
        minionModel.source(RealMinionModel())
            .minionDetails(BaseBean(id))
            .subscribe(object :
                CommonObserver<LoginResult>("/api/user/info", mvpView) {
                override fun next(baseResult: LoginResult) {
                    mvpView?.minionDetails(baseResult)
                }
            })
    }

    /**
     * The whole bean, page number included, is wrapped in BaseBean and handed to the model.
     */
    override fun minionIncomeDetails(bean: MinionIncomeDetailBean) {
        minionModel.source(RealMinionModel())
            .minionIncomeDetailList(BaseBean(bean))
            .subscribe(object :
                CommonObserver<MinionIncomeDetailsResult>("/api/agent/myAgentTransactionLog", mvpView) {
                override fun next(baseResult: MinionIncomeDetailsResult) {
                    // bean.page is read when the response arrives. Page 1 calls the init callback,
                    // and any other value, such as 3, calls load-more, so paging must start at 1
                    // for the first batch to be shown as a fresh list.
                    if (bean.page == 1) {
                        mvpView?.minionIncomeDetailsInit(baseResult)
                    } else {
                        mvpView?.minionIncomeDetailsLoadMore(baseResult)
                    }
                }
            })
    }
}
