/*
 * Declares the single request for one refund's details by its id.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

interface RefundDetailsPresenter {
    /**
     * 退款详情
     */
    fun refundDetails(id: Int)
}
