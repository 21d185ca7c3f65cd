/*
 * Fetches one page of income records and routes it to the view as either a fresh list or an
 * appended page. The choice rests only on the page number in the request bean, so the caller must
 * set page to 1 to reset the list.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.IncomeDetailBean
import com.lorvevia.massiveoffer.data.network.map.RealWalletModel
import com.lorvevia.massiveoffer.data.network.result.IncomeDetailResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.WalletModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.IncomeDeatlsView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class IncomeDetailsPresenterImpl : BasePresenterImpl<IncomeDeatlsView>(),IncomeDeatilsPresenter{

    private val walletModel = WalletModelImpl()

    override fun incomeDetailList(bean: IncomeDetailBean){
        mvpView?.showDialog(false)
        walletModel.source(RealWalletModel())
                .incomeDetailList(BaseBean(bean))
                .subscribe(object : CommonObserver<List<IncomeDetailResult>>("/api/user/checkUserTransactionLog",mvpView) {
                    override fun next(baseResult: List<IncomeDetailResult>) {
                        // Checks bean.page when the response arrives; for page 1 the view replaces
                        // its data, for page 2 or 3 it appends.
                        if (bean.page == 1){
                            mvpView?.incomeDetailsListInit(baseResult)
                        }else{
                            mvpView?.incomeDetailsListLoadMore(baseResult)
                        }
                    }

                })
    }

}
