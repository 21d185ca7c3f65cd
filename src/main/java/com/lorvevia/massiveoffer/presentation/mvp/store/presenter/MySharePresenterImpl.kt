/*
 * Ties MyShareView to BasePresenterImpl through MySharePresenter and adds no members of its own.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.MyShareView

class MySharePresenterImpl : BasePresenterImpl<MyShareView>(), MySharePresenter {

}
