/*
 * Declares a refund screen's two actions: requesting the photo-related runtime permissions and
 * submitting a refund application.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import androidx.fragment.app.FragmentActivity
import com.lorvevia.massiveoffer.data.local.input.ApplyRefundBean

interface RefundAllPresenter {
    /**
     * 动态权限
     */
    fun initPhotoPermissions(activity: FragmentActivity)

    /**
     * 申请退款
     */
    fun applyRefund(bean:ApplyRefundBean)
}
