/*
 * Presenter contract with one no-argument call that loads the group.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

interface MyGroupPresenter {
    fun myGroup()
}
