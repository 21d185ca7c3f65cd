/*
 * Contract with one operation: choose an address by id.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

interface JoinUsPresenter {

    fun getFromAddressListById(id: Int)
}
