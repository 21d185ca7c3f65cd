/*
 * Pairs the empty DiscountImgPresenter contract with BasePresenterImpl for DiscountImgView, adding
 * no members of its own.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.DiscountImgView

class DiscountImgPresenterImpl : BasePresenterImpl<DiscountImgView>(),DiscountImgPresenter {
}
