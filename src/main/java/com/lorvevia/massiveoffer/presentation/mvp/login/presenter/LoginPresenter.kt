package com.lorvevia.massiveoffer.presentation.mvp.login.presenter

/**
 * Each method validates its input and shows a toast instead of calling the server when a check
 * fails.
 */
interface LoginPresenter {

    fun loginWithPhone(phone: String, verificationCode: String)

    /** With [hashed] the password is the MD5 kept from an earlier login, sent as it is. */
    fun loginWithPwd(phone: String, pwd: String, hashed: Boolean = false)

    fun sendSmsCode(phone: String)
}
