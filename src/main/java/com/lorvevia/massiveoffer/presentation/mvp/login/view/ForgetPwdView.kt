/*
 * Extends BaseView with two parameterless callbacks, getSmsCode and findBackPwd, for presenters.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface ForgetPwdView : BaseView {
    fun getSmsCode()
    fun findBackPwd()
}
