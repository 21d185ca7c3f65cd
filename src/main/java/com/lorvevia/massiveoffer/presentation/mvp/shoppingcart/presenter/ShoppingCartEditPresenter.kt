/*
 * Presenter interface that declares no operations of its own.
 */
package com.lorvevia.massiveoffer.presentation.mvp.shoppingcart.presenter

interface ShoppingCartEditPresenter {
}
