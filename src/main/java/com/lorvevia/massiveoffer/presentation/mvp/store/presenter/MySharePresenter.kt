/*
 * Empty contract for the share presenter; it declares no methods.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

interface MySharePresenter {
}
