/*
 * Declares the two operations a screen calls: requesting photo permissions and submitting a refund
 * request.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import androidx.fragment.app.FragmentActivity

import com.lorvevia.massiveoffer.data.local.input.ApplyRefundBean

interface ChangeGoodsPresenter{

    fun initPhotoPermissions(activity: FragmentActivity)

    fun applyRefund(bean : ApplyRefundBean)
}
