/*
 * Runs a two-step phone binding: sendSmsCode checks the number and asks the account model for a
 * code, then bindPhone checks the number and code and submits the change. Both steps show the
 * view's dialog before the request. Each subscribes a CommonObserver that receives mvpView and
 * overrides only next, so the view's getSmsCode or bindPhone callback fires on success. The model
 * is built once with a RealAccountModel and shared by both calls.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import android.util.Log

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ChangePhoneBean
import com.lorvevia.massiveoffer.data.local.input.GetSmsCodeBean
import com.lorvevia.massiveoffer.data.network.map.RealAccountModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.AccountModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.BindPhoneView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.lorvevia.massiveoffer.util.CommonUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.UIUtils

class BindPhonePresenterImpl : BasePresenterImpl<BindPhoneView>(), BindPhonePresenter {
    private val accountModel = AccountModelImpl(RealAccountModel())
    override fun sendSmsCode(phone: String) {
        // The empty check comes before the format check, so an empty number gets its own warning
        // instead of the invalid-number one.
        if (CommonUtils.isEmpty(phone)) {
            ToastUtils.showToastShort(R.string.warning_empty_phone)
            return
        }
        if (!UIUtils.checkPhone(phone)) {
            ToastUtils.showToastShort(R.string.warning_invalid_phone)
            return
        }
        mvpView?.showDialog(false)
        // The literal 5 is passed as GetSmsCodeBean's second argument; the payment-password flow
        // passes 4 to the same request.
        accountModel.getSmsCode(BaseBean(GetSmsCodeBean(phone,5)))
            .apply {
                subscribe(object : CommonObserver<List<EmptyData>>("api/register/sendSmsCode", mvpView) {
                    override fun next(baseResult: List<EmptyData>) {
                        Log.d("TAG", "getSmsCode")
                        mvpView?.getSmsCode()
                    }
                })
            }
    }

    override fun bindPhone(phone: String, verificationCode: String) {
        if (CommonUtils.isEmpty(phone)) {
            ToastUtils.showToastShort(R.string.warning_empty_phone)
            return
        }
        // The order is phone empty, code empty, then phone format, so a malformed phone with a
        // blank code reports the missing code first.
        if (CommonUtils.isEmpty(verificationCode)) {
            ToastUtils.showToastShort(R.string.warning_empty_sms_code)
            return
        }
        if (!UIUtils.checkPhone(phone)) {
            ToastUtils.showToastShort(R.string.warning_invalid_phone)
            return
        }
        mvpView?.showDialog(false)
        // Unlike the code request, this call goes through source() with no argument before
        // changePhone; 1 is passed as ChangePhoneBean's second argument.
        accountModel.source()
            .changePhone(BaseBean(ChangePhoneBean(phone, 1, verificationCode)))
            .apply {
                subscribe(object : CommonObserver<List<EmptyData>>("api/register/changePhone", mvpView) {
                    override fun next(baseResult: List<EmptyData>) {
                        mvpView?.bindPhone()
                    }
                })
            }
    }

}
