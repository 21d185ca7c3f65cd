package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface MyView : BaseView {

    /**
     * 获取消息未读数量
     */
    fun msgUnreadCount(type: Int, count: Int)

    /**
     * 获取用户信息
     */
    fun getUserInfo(details: LoginResult)

    companion object {
        /**
         * 未支付
         */
        const val TYPE_UNPAID = 0

        /**
         * 已付款
         */
        const val TYPE_PAID = 1

        /**
         * 待收货
         */
        const val TYPE_WAITING_RECEIPTING = 2

        /**
         * 已收货
         */
        const val TYPE_RECEIPTED = 3

        /**
         * 退款/售后
         */
        const val TYPE_REFUND_OR_AFTER_SALE = 4
    }
}
