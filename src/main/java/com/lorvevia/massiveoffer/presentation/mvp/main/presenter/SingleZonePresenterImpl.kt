/*
 * Fetches banner entries and paged new-goods lists, then hands each result to the attached
 * SingleZoneView. Each method builds a BaseBean request and calls source(RealGoodModel()) on
 * goodModel. It then subscribes with a CommonObserver, which is given a label and mvpView, and the
 * observer's next override forwards the list to the view. If mvpView is null when a result
 * arrives, the result is dropped.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.NewGoodData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.test.TestGoodModel
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.SingleZoneView
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class SingleZonePresenterImpl : BasePresenterImpl<SingleZoneView>(), SingleZonePresenter {

  /**
   * Wraps TestGoodModel, but both requests below call source(RealGoodModel()) on it before
   * fetching.
   */
  private val goodModel = GoodModelImpl(TestGoodModel())

  override fun getBanner() {
    val observable =
        goodModel.source(RealGoodModel())
            .getBanner(BaseBean("new_goods"))
    observable.subscribe(object : CommonObserver<ArrayList<OutputData<String, DataExtra>>>("/api/index/banner", mvpView) {
      override fun next(baseResult: ArrayList<OutputData<String, DataExtra>>) {
        mvpView?.getBanner(baseResult)
      }
    })
  }

  /**
   * page is sent as the page of the request and also chooses which view callback gets the result.
   */
  override fun newGoods(page: Int) {
    // Only page changes between calls; order and goods_type stay fixed for every page.
    goodModel.source(RealGoodModel())
        .newGoods(BaseBean(GetGoodListBean(page = page, order = -99, goods_type = 3)))
        .subscribe(object : CommonObserver<ArrayList<OutputData<NewGoodData, DataExtra>>>("TODO", mvpView) {
          override fun next(baseResult: ArrayList<OutputData<NewGoodData, DataExtra>>) {
            // Page 1, 0 or any negative value goes to initNewGoods; page 2 and up goes to
            // loadMoreNewGoods.
            if (page <= 1) {
              mvpView?.initNewGoods(baseResult)
            } else {
              mvpView?.loadMoreNewGoods(baseResult)
            }
          }
        })
  }
}
