/*
 * Validates a bank card entry locally and, only if it passes, sends it wrapped in a BaseBean to
 * the bind-bank endpoint through walletModel. Any failed check shows a short toast and returns
 * before showDialog, so bad input never starts a request or a dialog.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BankCardBean
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealWalletModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.WalletModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.AddBankCardView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.lorvevia.massiveoffer.util.RegexUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils

class AddBankCardPresenterImpl : BasePresenterImpl<AddBankCardView>(),AddBankCardPresenter{

    private val walletModel = WalletModelImpl()

    override fun addBankCard(bean: BankCardBean){
        // Emptiness checks come first, so an empty bank_no gets the empty-field toast instead of
        // the format toast from isBankCard.
        if (bean.bank_name.isEmpty()){
            ToastUtils.showToastShort("开户行不能为空")
            return
        }

        if (bean.bank_no.isEmpty()){
            ToastUtils.showToastShort("银行卡号不能为空")
            return
        }

        if (bean.bank_user_name.isEmpty()){
            ToastUtils.showToastShort("姓名不能为空")
            return
        }

        if (!RegexUtils.isBankCard(bean.bank_no)){
            ToastUtils.showToastShort("非法银行卡号")
            return
        }
        mvpView?.showDialog(false)
        walletModel.source(RealWalletModel())
                .addBankCard(BaseBean(bean))
                .subscribe(object : CommonObserver<List<EmptyData>>("/api/user/bindBank",mvpView) {
                    override fun next(baseResult: List<EmptyData>) {
                        // Runs only on a successful response; with no attached view the result is
                        // dropped.
                        mvpView?.addBankCard()
                    }

                })
    }

}
