/*
 * Declares the code request and the phone-binding submit that uses that code.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

interface BindPhonePresenter {
    fun sendSmsCode(phone: String)
    fun bindPhone(phone: String, verificationCode: String)
}
