/*
 * Sets a payment password in two steps: sendSmsCode validates the phone and requests a code, then
 * setPayPwd validates the code and both password entries and submits them. Both requests go
 * through the shared account model. Each uses a CommonObserver that gets mvpView, with only next
 * overridden to call the view's getSmsCode or setPayPwd. The phone checks and the dialog appear
 * only in the first step.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import android.text.TextUtils
import android.util.Log

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetSmsCodeBean
import com.lorvevia.massiveoffer.data.local.input.SetPayPwdBean
import com.lorvevia.massiveoffer.data.network.map.RealAccountModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.AccountModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.CreatePaymentPwdView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.UIUtils

class CreatePaymentPwdPresenterImpl : BasePresenterImpl<CreatePaymentPwdView>(), CreatePaymentPwdPresenter {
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
        mvpView?.showDialog(false)
        // Passes 4 as GetSmsCodeBean's second argument, where the phone-binding flow passes 5.
        accountModel.getSmsCode(BaseBean(GetSmsCodeBean(phone,4)))
                .apply {
                    subscribe(object : CommonObserver<List<EmptyData>>("api/register/sendSmsCode", mvpView) {
                        override fun next(baseResult: List<EmptyData>) {
                            Log.d("TAG", "getSmsCode")
                            mvpView?.getSmsCode()
                        }
                    })
                }
    }

    override fun setPayPwd(code: String, pwd1: String, pwd2: String) {
        // isEmpty does not trim, so a code made only of spaces passes this check.
        if (code.isEmpty()) {
            ToastUtils.showToastShort(R.string.warning_empty_sms_code)
            return
        }
        if (pwd1.isEmpty()) {
            ToastUtils.showToastShort(R.string.warning_empty_pwd)
            return
        }
        // Both conditions must hold: "123456" passes, "12345a" fails isDigitsOnly, and "1234567"
        // fails the length check.
        if (!TextUtils.isDigitsOnly(pwd1) || pwd1.length != 6) {
            ToastUtils.showToastShort("支付密码必须为6位数字")
            return
        }
        // pwd2 gets no checks of its own; matching pwd1, which already passed, makes it six digits
        // too, so sending pwd2 equals sending pwd1.
        if (pwd1 != pwd2) {
            ToastUtils.showToastShort("两次输入密码不一致")
            return
        }
        // No dialog is shown before this request, unlike sendSmsCode; code is passed to
        // SetPayPwdBean by name.
        accountModel.source()
                .setPayPwd(BaseBean(SetPayPwdBean(pwd2, code = code)))
                .apply {
                    subscribe(object : CommonObserver<List<EmptyData>>("api/register/payPassword", mvpView) {
                        override fun next(baseResult: List<EmptyData>) {
                            mvpView?.setPayPwd()
                        }
                    })
                }
    }
}
