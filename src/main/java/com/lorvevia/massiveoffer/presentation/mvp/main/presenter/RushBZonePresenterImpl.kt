/*
 * Loads the flash_sale banner and pages of the RushB list for RushBZoneView. Both methods pass a
 * new RealGoodModel() to source() on goodModel and subscribe a CommonObserver. getRushBList
 * unwraps each returned OutputData to its extra before handing the list to the view, and it picks
 * the initial or load-more view call by page number.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.RushBListBean
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.RushBData
import com.lorvevia.massiveoffer.data.local.test.TestGoodModel
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.data.network.result.RushBListItemResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.RushBZoneView
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class RushBZonePresenterImpl : BasePresenterImpl<RushBZoneView>(), RushBZonePresenter {
    private val goodModel: GoodModelImpl = GoodModelImpl(TestGoodModel())

    override fun getBanner() {
        goodModel.source(RealGoodModel())
                .getBanner(BaseBean("flash_sale"))
                .subscribe(object : CommonObserver<ArrayList<OutputData<String, DataExtra>>>("/api/index/banner", getMvpView()) {
                    override fun next(baseResult: ArrayList<OutputData<String, DataExtra>>) {
                        baseResult?.let { mvpView?.getBanner(it) }
                    }
                })
    }

    override fun getRushBList(page: Int) {
        goodModel.source(RealGoodModel())
                .rushB(BaseBean(RushBListBean(page = page)))
                .subscribe(object : CommonObserver<ArrayList<OutputData<RushBData, DataExtra>>>("/mall/promote/flashSaleLists", getMvpView()) {
                    override fun next(baseResult: ArrayList<OutputData<RushBData, DataExtra>>) {
                        val list = ArrayList<RushBListItemResult>()
                        // Every item's extra must be a RushBListItemResult, or the as cast throws
                        // ClassCastException; an empty response gives an empty list.
                        baseResult?.forEach { list.add(it.extra as RushBListItemResult) }

                        // getRushBList(1) calls getRushB4ClassInit; any other page, such as 2,
                        // calls getRushB4ClassLoadMore, even when the list is empty.
                        if (page == 1) {
                            mvpView?.getRushB4ClassInit(list)

                        } else {
                            mvpView?.getRushB4ClassLoadMore(list)
                        }
                    }
                })
    }
}
