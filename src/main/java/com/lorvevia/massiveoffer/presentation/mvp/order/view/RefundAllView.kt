/*
 * View callbacks for refund submission and the photo permission result.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface RefundAllView : BaseView {

    fun applyRefund()

    fun initPhotoPermissions(success: Boolean)

}
