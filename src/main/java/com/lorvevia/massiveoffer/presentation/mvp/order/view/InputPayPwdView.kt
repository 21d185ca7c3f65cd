/*
 * View callback invoked after a payment password check.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface InputPayPwdView : BaseView {

    fun checkPayPwd()
}
