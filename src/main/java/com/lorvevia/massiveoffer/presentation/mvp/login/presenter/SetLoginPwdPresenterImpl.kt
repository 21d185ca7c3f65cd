/*
 * Checks a password typed twice and, once it passes, sends it through the account model and
 * notifies the view on success. Any failed check shows a short toast and returns before any
 * request is made.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.presenter

import android.util.Log

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealAccountModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.login.view.SetLoginPwdView
import com.lorvevia.massiveoffer.presentation.mvp.model.AccountModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils

class SetLoginPwdPresenterImpl : BasePresenterImpl<SetLoginPwdView>(),SetLoginPwdPresenter {
    private val accountModel = AccountModelImpl(RealAccountModel())
    override fun setLoginPwd(pwd: String, newPwd:String) {
        if (CommonUtils.isEmpty(pwd)){
            ToastUtils.showToastShort(R.string.warning_empty_pwd)
            return
        }
        // Accepted lengths are 6 to 16 inclusive: a 5-character password is rejected, a
        // 16-character one passes.
        if (pwd.length < 6 || pwd.length > 16){
            ToastUtils.showToastShort(R.string.warning_pwd_number_error)
            return
        }
        // newPwd is only compared, never sent; a mismatched pair of valid length gets this warning
        // only after the length check.
        if (pwd != newPwd){
            ToastUtils.showToastShort(R.string.warning_input_pwd_not_the_same)
            return
        }
        accountModel.source().setLoginPwd(BaseBean(pwd))
                .subscribe(object : CommonObserver<EmptyData>("api/register/setPassword",mvpView){
                    override fun next(baseResult: EmptyData) {
                        Log.d("TAG","loginWithPwd")
                        // With mvpView null, the success callback is skipped.
                        mvpView?.setLoginPwd()
                    }
                })
    }
}
