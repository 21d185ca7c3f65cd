/*
 * Contract: fetch cash details by int id, and mark a message read.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

interface MessageFinancePresenter {

    fun getCashDetails(id: Int)

    fun markMsgAsRead(id: String)
}
