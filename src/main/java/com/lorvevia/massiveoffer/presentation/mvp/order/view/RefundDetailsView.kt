/*
 * View callback receiving the loaded refund details for display.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.view

import com.lorvevia.massiveoffer.data.network.result.RefundDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface RefundDetailsView : BaseView {

    fun refundDetails(details: RefundDetailsResult)

}
