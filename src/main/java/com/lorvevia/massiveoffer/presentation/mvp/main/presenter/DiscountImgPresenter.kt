/*
 * Empty presenter contract that DiscountImgPresenterImpl implements; it declares no operations.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

interface DiscountImgPresenter {
}
