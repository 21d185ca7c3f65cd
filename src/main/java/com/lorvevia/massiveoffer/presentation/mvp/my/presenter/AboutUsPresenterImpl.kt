/*
 * Joins the empty presenter contract to BasePresenterImpl typed on AboutUsView, adding nothing.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.AboutUsView

class AboutUsPresenterImpl : BasePresenterImpl<AboutUsView>(), AboutUsPresenter {
}
