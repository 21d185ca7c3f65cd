/*
 * Empty contract for the store presenter; it declares no methods.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

interface StorePresenter {
}
