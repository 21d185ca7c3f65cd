/*
 * Changes the password of a user who knows the old one. resetPwd validates both passwords in
 * order, toasts the first failing warning and stops; otherwise it shows the view's dialog and
 * submits old and new passwords. The observer's next callback receives a LoginResult but only
 * tells the view the reset finished.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.presenter

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ResetPwdBean
import com.lorvevia.massiveoffer.data.network.map.RealAccountModel
import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.login.view.ResetPwdView
import com.lorvevia.massiveoffer.presentation.mvp.model.AccountModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils

class ResetPwdPresenterImpl : BasePresenterImpl<ResetPwdView>(), ResetPwdPresenter {

    private val accountModel = AccountModelImpl(RealAccountModel())

    override fun resetPwd(oldPwd: String, newPwd: String, newPwdConfirm: String) {
        // Both empty checks share one warning, so the toast does not say which field was empty.
        if (CommonUtils.isEmpty(oldPwd)) {
            ToastUtils.showToastShort(R.string.warning_empty_pwd)
            return
        }
        if (CommonUtils.isEmpty(newPwd)) {
            ToastUtils.showToastShort(R.string.warning_empty_pwd)
            return
        }
        // The old password must also be 6 to 16 characters; an old password of 5 characters is
        // refused before any request.
        if (6 > oldPwd.length || 16 < oldPwd.length) {
            ToastUtils.showToastShort(R.string.warning_pwd_number_error)
            return
        }
        if (6 > newPwd.length || 16 < newPwd.length) {
            ToastUtils.showToastShort(R.string.warning_pwd_number_error)
            return
        }
        // An empty newPwdConfirm fails here, because newPwd is already known to be non-empty.
        if (newPwd != newPwdConfirm) {
            ToastUtils.showToastShort(R.string.warning_input_pwd_not_the_same)
            return
        }
        getMvpView()?.showDialog(false)
        accountModel.source().resetPwd(BaseBean(ResetPwdBean(oldPwd, newPwd)))
            .subscribe(object :
                CommonObserver<LoginResult>(
                    "api/register/resetPassword",
                    getMvpView()
                ) {
                // The LoginResult is not read; only the completion reaches the view.
                override fun next(baseResult: LoginResult) {
                    getMvpView()?.resetPwd()
                }
            })
    }

}
