/*
 * Contract for paging message lists and counting unread messages by type.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.local.input.MessageBean

interface MyMessagePresenter {

    fun getNetMessage(bean: MessageBean)

    fun msgUnreadCount(type: Int)
}
