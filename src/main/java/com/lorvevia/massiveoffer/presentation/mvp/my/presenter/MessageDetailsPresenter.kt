/*
 * Contract for marking one message as read by its string id.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

interface MessageDetailsPresenter {

    fun markMsgAsRead(id: String)
}
