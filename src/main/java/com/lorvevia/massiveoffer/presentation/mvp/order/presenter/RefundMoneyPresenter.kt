/*
 * Declares the same two actions as the full refund screen: a photo-related permission request and
 * a refund submission.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import androidx.fragment.app.FragmentActivity
import com.lorvevia.massiveoffer.data.local.input.ApplyRefundBean

interface RefundMoneyPresenter {
    /**
     * 动态权限
     */
    fun initPhotoPermissions(activity: FragmentActivity)

    /**
     * 申请退款
     */
    fun applyRefund(bean:ApplyRefundBean)
}
