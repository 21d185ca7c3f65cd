/*
 * Drives the login screen: SMS-code login, password login and requesting an SMS code, all through
 * one account model. Each method validates input in a fixed order, toasts the first failure and
 * returns; once every check passes it shows the view's dialog and subscribes a CommonObserver
 * whose next callback calls login() or getSmsCode() on the view. Password login digests the typed
 * password with MD5 unless hashed is set, in which case the value is sent unchanged and the length
 * rule is skipped.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.presenter

import android.util.Log
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetSmsCodeBean
import com.lorvevia.massiveoffer.data.local.input.LoginBean
import com.lorvevia.massiveoffer.data.network.map.RealAccountModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.login.view.LoginView
import com.lorvevia.massiveoffer.presentation.mvp.model.AccountModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.crypto.MD5
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.UIUtils

class LoginPresenterImpl : BasePresenterImpl<LoginView>(), LoginPresenter {

    /**
     * Shared by all three methods and built over RealAccountModel.
     */
    private val accountModel = AccountModelImpl(RealAccountModel())

    override fun loginWithPhone(phone: String, verificationCode: String) {
        // Both fields must be non-empty before checkPhone runs, so an empty phone never reaches
        // the format check.
        if (CommonUtils.isEmpty(phone)) {
            ToastUtils.showToastShort(R.string.warning_empty_phone)
            return
        }
        if (CommonUtils.isEmpty(verificationCode)) {
            ToastUtils.showToastShort(R.string.warning_empty_sms_code)
            return
        }
        if (!UIUtils.checkPhone(phone)) {
            ToastUtils.showToastShort(R.string.warning_invalid_phone)
            return
        }
        getMvpView()?.showDialog(false)
        // Sends true with the SMS code, where loginWithPwd sends false with the password's MD5.
        // Both use LoginBean and the same endpoint name.
        accountModel.source().login(LoginBean(phone, true, verificationCode))
            .subscribe(object : CommonObserver<EmptyData>("api/register/fromSms", getMvpView()) {
                override fun next(baseResult: EmptyData) {
                    Log.d("TAG", "loginWithPhone")
                    getMvpView()?.login()
                }
            })
    }

    override fun loginWithPwd(phone: String, pwd: String, hashed: Boolean) {
        // These checks still run when hashed is true, so an empty kept value is refused here too.
        if (CommonUtils.isEmpty(phone)) {
            ToastUtils.showToastShort(R.string.warning_empty_phone)
            return
        }
        if (CommonUtils.isEmpty(pwd)) {
            ToastUtils.showToastShort(R.string.warning_empty_pwd)
            return
        }
        if (!UIUtils.checkPhone(phone)) {
            ToastUtils.showToastShort(R.string.warning_invalid_phone)
            return
        }
        // Uses the same 6 to 16 inclusive range as the other flows, written as an in-range test
        // with the failure toast in the else branch. A kept hash was checked when it was typed.
        if (hashed || 6 <= pwd.length && 16 >= pwd.length) {
            // Since && binds tighter than ||, hashed alone admits the value: a 32-character kept
            // hash gets here, while a typed 5-character password goes to the else branch.
            getMvpView()?.showDialog(false)
            // Unlike loginWithPhone this calls accountModel.login rather than source().login;
            // false marks the password variant of LoginBean.
            accountModel.login(LoginBean(phone, false, if (hashed) pwd else MD5.getMd5(pwd) ?: ""))
                .subscribe(object : CommonObserver<EmptyData>("api/register/fromSms", getMvpView()) {
                    override fun next(baseResult: EmptyData) {
                        Log.d("TAG", "loginWithPwd")
                        getMvpView()?.login()
                    }
                })
        } else {
            // Reached only with hashed false, for example a typed 17-character password.
            ToastUtils.showToastShort(R.string.warning_pwd_number_error)
        }
    }

    /**
     * Same checks as the forgot-password flow, but passes 0 as GetSmsCodeBean's second value and
     * goes through source().
     */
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
        accountModel.source().getSmsCode(BaseBean(GetSmsCodeBean(phone, 0)))
            .subscribe(object :
                CommonObserver<List<EmptyData>>(
                    "api/register/sendSmsCode",
                    getMvpView()
                ) {
                // The list of EmptyData carries nothing; the view is only told that the code was
                // requested.
                override fun next(baseResult: List<EmptyData>) {
                    Log.d("TAG", "getSmsCode")
                    getMvpView()?.getSmsCode()
                }
            })
    }

}
