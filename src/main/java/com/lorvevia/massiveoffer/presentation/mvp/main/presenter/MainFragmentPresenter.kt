/*
 * Declares the single call that requests the main page data.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

interface MainFragmentPresenter {

    fun getMainPage()
}
