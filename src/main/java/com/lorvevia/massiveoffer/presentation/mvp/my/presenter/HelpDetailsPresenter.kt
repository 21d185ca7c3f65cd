/*
 * Presenter contract with no members, implemented by HelpDetailsPresenterImpl.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

interface HelpDetailsPresenter {

}
