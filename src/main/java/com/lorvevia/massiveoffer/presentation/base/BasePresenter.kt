/*
 * Presenter contract pairing attachView with detachView for one BaseView type.
 */
package com.lorvevia.massiveoffer.presentation.base

interface BasePresenter<V : BaseView> {

    fun attachView(mvpView: V)

    fun detachView()

}
