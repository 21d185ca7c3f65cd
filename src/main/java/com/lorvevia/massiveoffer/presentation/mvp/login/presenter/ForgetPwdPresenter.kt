/*
 * Contract for the forgot-password flow: request an SMS code, then reset with it.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.presenter

interface ForgetPwdPresenter {

    fun sendSmsCode(phone: String)

    fun findBackwd(phone: String, verificationCode: String, newPwd: String, newPwdConfirm: String)
}
