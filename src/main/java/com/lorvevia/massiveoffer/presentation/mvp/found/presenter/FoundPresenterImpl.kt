/*
 * Presenter for a FoundView that adds nothing beyond what BasePresenterImpl supplies.
 */
package com.lorvevia.massiveoffer.presentation.mvp.found.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.found.view.FoundView

class FoundPresenterImpl : BasePresenterImpl<FoundView>(), FoundPresenter {
}
