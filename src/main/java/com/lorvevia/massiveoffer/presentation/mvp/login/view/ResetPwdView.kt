/*
 * Extends BaseView with one parameterless callback, resetPwd, carrying no result data.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface ResetPwdView : BaseView {
    fun resetPwd()
}
