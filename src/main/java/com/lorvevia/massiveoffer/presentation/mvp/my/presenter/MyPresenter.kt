/*
 * Contract for loading user info and unread message counts by type.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

interface MyPresenter {

    fun getUserInfo()

    fun msgUnreadCount(type:Int)
}
