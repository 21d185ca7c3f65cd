/*
 * Presenter contract with one request to load the category list.
 */
package com.lorvevia.massiveoffer.presentation.mvp.found.presenter

interface FoundClassPresenter {
    fun getAllCategory()
}
