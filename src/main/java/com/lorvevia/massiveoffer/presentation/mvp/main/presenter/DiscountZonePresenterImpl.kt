/*
 * Loads a banner list and pages of goods through the goods model and forwards the results to the
 * view. Both requests call goodModel.source(RealGoodModel.getInstance()) and subscribe a
 * CommonObserver tagged with the endpoint path. newGoods maps each goods record to a
 * DiscountResult, and its page number decides whether the view replaces or extends its list, on
 * success and on error alike.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.test.TestGoodModel
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.data.network.result.DiscountResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.DiscountZoneView
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class DiscountZonePresenterImpl : BasePresenterImpl<DiscountZoneView>(),DiscountZonePresenter {

    /**
     * Built around TestGoodModel, yet both requests pass RealGoodModel.getInstance() to source(),
     * so which model answers depends on GoodModelImpl.source.
     */
    private val goodModel = GoodModelImpl(TestGoodModel())

    override fun getBanner() {
        goodModel.source(RealGoodModel.getInstance()).getBanner(BaseBean("discount"))
            .subscribe(object :CommonObserver<ArrayList<OutputData<String,DataExtra>>>("/api/index/banner",mvpView){
                override fun next(baseResult: ArrayList<OutputData<String, DataExtra>>) {
                    mvpView?.getBanner(baseResult)
                }
            })
    }

    override fun newGoods(page: Int) {
        // Each page asks for Config.PAGE_COUNT items with goods_type 2; page is passed through
        // unchecked.
        goodModel.source(RealGoodModel.getInstance()).getGoodList(BaseBean(GetGoodListBean(page = page, page_count = Config.PAGE_COUNT, goods_type = 2)))
            .subscribe(object :CommonObserver<ArrayList<GoodDetailsResult>>("/mall/goods/getGoodsList",mvpView){
                override fun next(baseResult: ArrayList<GoodDetailsResult>) {
                    // promote_img becomes the item image and goods_name the short text; the full
                    // record is kept in goods_info.
                    val goodList = baseResult.map {
                        DiscountResult(img = it.promote_img, goods_id = it.goods_id, goods_name = it.goods_name, goods_info = it)
                    }.toMutableList()

                    // Page 1 or lower, including 0 or negatives, replaces the list via
                    // initNewGoods; newGoods(3) appends via loadMoreNewGoods.
                    if (page <= 1) {
                        mvpView?.initNewGoods(goodList)

                    } else {
                        mvpView?.loadMoreNewGoods(goodList)
                    }
                }

                 // The same page rule with an empty list means a failed first page clears the
                 // view's list, while a failed later page appends nothing.
                 override fun error(e: Throwable) {
                      if (page <= 1) {
                         mvpView?.initNewGoods(ArrayList())

                    } else {
                        mvpView?.loadMoreNewGoods(ArrayList())
                    }
                }
            })
    }
}
