/*
 * Presenter contract with a single request to load the brand list.
 */
package com.lorvevia.massiveoffer.presentation.mvp.found.presenter

interface FoundBrandPresenter {
    fun getBrandList()
}
