/*
 * Validates forgotten-password input and drives two requests for a ForgetPwdView: asking for an
 * SMS code, then submitting phone, code and new password. Each method runs its checks in a fixed
 * order, toasts the first failing warning and returns before any network call. Only when every
 * check passes does it show the view's dialog and subscribe a CommonObserver, whose next callback
 * tells the view that step finished. The view is looked up again inside each callback, so if
 * getMvpView() returns null by then the ?. call does nothing.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.presenter

import android.util.Log
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ForgetPwdBean
import com.lorvevia.massiveoffer.data.local.input.GetSmsCodeBean
import com.lorvevia.massiveoffer.data.network.map.RealAccountModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.login.view.ForgetPwdView
import com.lorvevia.massiveoffer.presentation.mvp.model.AccountModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.UIUtils

class ForgetPwdPresenterImpl : BasePresenterImpl<ForgetPwdView>(), ForgetPwdPresenter {

    /**
     * One model per presenter, built over RealAccountModel and used by both methods.
     */
    private val accountModel = AccountModelImpl(RealAccountModel())

    override fun sendSmsCode(phone: String) {
        if (CommonUtils.isEmpty(phone)) {
            ToastUtils.showToastShort(R.string.warning_empty_phone)
            return
        }
        if (!UIUtils.checkPhone(phone)) {
            ToastUtils.showToastShort(R.string.warning_invalid_phone)
            return
        }
        getMvpView()?.showDialog(false)
        // Passes 2 as GetSmsCodeBean's second value where LoginPresenterImpl passes 0, and calls
        // accountModel directly instead of source().
        accountModel.getSmsCode(BaseBean(GetSmsCodeBean(phone, 2)))
            .subscribe(object :
                CommonObserver<List<EmptyData>>(
                    "api/register/sendSmsCode",
                    getMvpView()
                ) {
                override fun next(baseResult: List<EmptyData>) {
                    Log.d("TAG", "getSmsCode")
                    getMvpView()?.getSmsCode()
                }
            })
    }

    override fun findBackwd(
        phone: String,
        verificationCode: String,
        newPwd: String,
        newPwdConfirm: String
    ) {
        // Empty checks run before the phone format check, so an empty phone shows the empty-phone
        // warning rather than the invalid one.
        if (CommonUtils.isEmpty(phone)) {
            ToastUtils.showToastShort(R.string.warning_empty_phone)
            return
        }
        if (CommonUtils.isEmpty(verificationCode)) {
            ToastUtils.showToastShort(R.string.warning_empty_sms_code)
            return
        }
        if (CommonUtils.isEmpty(newPwd)) {
            ToastUtils.showToastShort(R.string.warning_empty_pwd)
            return
        }
        if (!UIUtils.checkPhone(phone)) {
            ToastUtils.showToastShort(R.string.warning_invalid_phone)
            return
        }
        // Length must be 6 to 16 inclusive: "abc12" (5) and any 17-character password fail,
        // "abc123" passes.
        if (6 > newPwd.length || 16 < newPwd.length) {
            ToastUtils.showToastShort(R.string.warning_pwd_number_error)
            return
        }
        // Runs after the length check, so a short password that also mismatches shows the length
        // warning; an empty confirmation fails here because newPwd is known non-empty.
        if (newPwd != newPwdConfirm) {
            ToastUtils.showToastShort(R.string.warning_input_pwd_not_the_same)
            return
        }
        getMvpView()?.showDialog(false)
        // Unlike the login request, the bean is wrapped in BaseBean before it is sent.
        accountModel.forgetPwd(
            BaseBean(
                ForgetPwdBean(
                    phone,
                    verificationCode,
                    newPwd
                )
            )
        ).subscribe(object : CommonObserver<EmptyData>("api/register/forgetPassword", getMvpView()) {
            // EmptyData holds nothing to read; reaching next is the only signal passed to the
            // view.
            override fun next(baseResult: EmptyData) {
                getMvpView()?.findBackPwd()
            }

        })
    }

}
