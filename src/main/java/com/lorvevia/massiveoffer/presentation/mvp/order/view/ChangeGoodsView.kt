/*
 * View callbacks for refund submission and the result of photo permission requests.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface ChangeGoodsView : BaseView {

    fun applyRefund()

    fun initPhotoPermissions(success: Boolean)

}
