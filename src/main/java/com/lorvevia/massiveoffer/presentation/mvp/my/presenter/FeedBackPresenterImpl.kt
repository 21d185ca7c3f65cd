/*
 * Joins the empty presenter contract to BasePresenterImpl typed on FeedBackView, adding nothing.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.FeedBackView

class FeedBackPresenterImpl : BasePresenterImpl<FeedBackView>(), FeedBackPresenter {
}
