/*
 * Presenter typed to ZoneListView through BasePresenterImpl, holding its own GoodModelImpl that
 * wraps a TestGoodModel, the same setup SingleZonePresenterImpl starts from.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

import com.lorvevia.massiveoffer.data.local.test.TestGoodModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.ZoneListView
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl

class ZoneListPresenterImpl : BasePresenterImpl<ZoneListView>(), ZoneListPresenter {

  private val goodModel = GoodModelImpl(TestGoodModel())

  override fun chosenZone() {
  }
}
