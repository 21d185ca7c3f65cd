/*
 * Contract for setting a login password from pwd and newPwd.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.presenter

interface SetLoginPwdPresenter {

    fun setLoginPwd(pwd: String, newPwd: String)
}
