/*
 * Extends BaseView with setLoginPwd, which SetLoginPwdPresenterImpl calls without data after
 * success.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface SetLoginPwdView : BaseView {
    fun setLoginPwd()
}
