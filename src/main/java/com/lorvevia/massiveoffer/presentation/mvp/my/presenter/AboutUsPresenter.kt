/*
 * Declares a presenter contract that has no methods of its own.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

interface AboutUsPresenter {
}
