/*
 * Ties HelpDetailsView to the base presenter and the empty HelpDetailsPresenter contract, and adds
 * no behaviour of its own.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.HelpDetailsView

class HelpDetailsPresenterImpl : BasePresenterImpl<HelpDetailsView>(), HelpDetailsPresenter {

}
