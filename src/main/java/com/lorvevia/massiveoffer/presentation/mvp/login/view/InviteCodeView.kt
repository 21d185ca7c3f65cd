/*
 * Extends BaseView with a callback taking a success flag, plus parameterless bindInviteCode.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface InviteCodeView : BaseView {

    fun initQrCodePermissions(success : Boolean)

    fun bindInviteCode()
}
