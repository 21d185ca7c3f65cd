/*
 * Declares the payment steps a pay screen drives: reading the wallet, paying an order from it, and
 * paying for an order or a level-up.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

interface PayPresenter {
    /**
     * 获取钱包
     */
    fun getWallet()

    /**
     * 从钱包中支付
     */
    fun payOrderFromWallet(id: Int, pwd: String)

    /**
     * 下单支付
     */
    fun pay4Order(id: String, payment: String)

    /**
     * 升级支付
     */
    fun pay4LevelUp(payment: String, addressId: Int)
}
