/*
 * Declares the code request and the payment-password submit with both entries.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

interface CreatePaymentPwdPresenter {
    fun sendSmsCode(phone:String)
    fun setPayPwd(code:String ,pwd1:String, pwd2:String)
}
