/*
 * Contract with one call, myGroup, which VipLevelPresenterImpl implements.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

interface VipLevelPresenter {

    fun myGroup()
}
