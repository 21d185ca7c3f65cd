/*
 * Ties StoreView to BasePresenterImpl through StorePresenter and adds no members.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.StoreView

class StorePresenterImpl : BasePresenterImpl<StoreView>(), StorePresenter {
}
