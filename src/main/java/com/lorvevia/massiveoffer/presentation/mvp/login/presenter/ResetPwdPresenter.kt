/*
 * Contract for changing a password given the old one.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.presenter

interface ResetPwdPresenter {

    fun resetPwd(oldPwd: String, newPwd: String, newPwdConfirm: String)
}
