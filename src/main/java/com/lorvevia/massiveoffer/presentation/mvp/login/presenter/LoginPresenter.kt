package com.lorvevia.massiveoffer.presentation.mvp.login.presenter

/**
 * Each method validates its input and shows a toast instead of calling the server when a check
 * fails.
 */
interface LoginPresenter {

    fun loginWithPhone(phone: String, verificationCode: String)

    fun loginWithPwd(phone: String, pwd: String)

    fun sendSmsCode(phone: String)
}
