/*
 * Implements the empty MainPresenter for MainView; any behaviour comes from BasePresenterImpl.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.MainView

class MainPresenterImpl : BasePresenterImpl<MainView>(), MainPresenter {


}
