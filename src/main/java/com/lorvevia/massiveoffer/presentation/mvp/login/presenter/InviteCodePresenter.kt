/*
 * Contract for camera-permission setup and binding an invite code.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.presenter

import androidx.fragment.app.FragmentActivity

interface InviteCodePresenter {

    fun initQrCodePermissions(activity: FragmentActivity)

    fun bindInviteCode(inviteCode: String)

}
