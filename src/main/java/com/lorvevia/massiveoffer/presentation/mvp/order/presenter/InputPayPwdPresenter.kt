/*
 * Declares a single check of a pay password string.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

interface InputPayPwdPresenter {

    fun checkPayPwd(pwd : String)
}
