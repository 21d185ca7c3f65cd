/*
 * Declares an empty presenter contract with no methods.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

interface MainPresenter {


}
