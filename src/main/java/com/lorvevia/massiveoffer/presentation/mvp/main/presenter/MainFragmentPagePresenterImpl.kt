/*
 * Loads each section of a page through one GoodModelImpl and hands each result to the attached
 * MainFragmentPageView. Every method follows the same path: it passes RealGoodModel.instance to
 * source(), calls one request on what source() returns with a BaseBean holding that section's
 * parameters, and subscribes a CommonObserver given a path string and getMvpView(). The observer's
 * next() forwards the list or object to the matching view method through mvpView?, so the view
 * call is skipped when mvpView is null at the moment the result arrives. The methods keep no state
 * of their own besides goodModel.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.local.input.RushBListBean
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.NewGoodData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.RushBData
import com.lorvevia.massiveoffer.data.local.output.TabData
import com.lorvevia.massiveoffer.data.local.test.TestGoodModel
import com.lorvevia.massiveoffer.data.network.map.RealGoodModel
import com.lorvevia.massiveoffer.data.network.result.AdvWordResult
import com.lorvevia.massiveoffer.data.network.result.DiscountResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.MainFragmentPageView
import com.lorvevia.massiveoffer.presentation.mvp.model.GoodModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class MainFragmentPagePresenterImpl : BasePresenterImpl<MainFragmentPageView>(), MainFragmentPagePresenter {

    /**
     * Built around TestGoodModel, but every method below first passes RealGoodModel.instance to
     * source() and makes its request on what source() returns.
     */
    private val goodModel = GoodModelImpl(TestGoodModel())

    override fun tabs() {
        // Sends BaseBean(0) and passes the category tab list to the view unchanged.
        goodModel.source(RealGoodModel.instance)
                .tabs(BaseBean(0))
                .subscribe(object : CommonObserver<ArrayList<OutputData<TabData, DataExtra>>>("/mall/category/getAllCategory", getMvpView()) {
                    override fun next(baseResult: ArrayList<OutputData<TabData, DataExtra>>) {
                        baseResult?.let { mvpView?.tabs(it) }
                    }
                })
    }

    override fun getBanner() {
        // getStoreRecommend makes this same getBanner call with "recommend" instead of "front" and
        // routes the result to a different view method.
        goodModel.source(RealGoodModel.instance)
                .getBanner(BaseBean("front"))
                .subscribe(object : CommonObserver<ArrayList<OutputData<String, DataExtra>>>("/api/index/banner", getMvpView()) {
                    override fun next(baseResult: ArrayList<OutputData<String, DataExtra>>) {
                        baseResult?.let { mvpView?.getBanner(baseResult) }
                    }
                })
    }

    override fun rushB(page: Int) {
        // RushBListBean gets "0" as its first argument, the caller's page number and
        // Config.PAGE_COUNT as page_count.
        goodModel.source(RealGoodModel.instance)
                .rushB(BaseBean(RushBListBean("0", page = page, page_count = Config.PAGE_COUNT)))
                .subscribe(object : CommonObserver<ArrayList<OutputData<RushBData, DataExtra>>>("/mall/promote/flashSaleLists", getMvpView()) {
                    override fun next(baseResult: ArrayList<OutputData<RushBData, DataExtra>>) {
                        baseResult?.let {
                            // Only page 1 goes to rushBInit; any other number, for example 2 or
                            // even 0, goes to rushBLoadMore, so callers must start counting pages
                            // at 1.
                            if (page == 1) {
                                mvpView?.rushBInit(it)

                            } else {
                                mvpView?.rushBLoadMore(it)
                            }
                        }

                    }
                })
    }

    override fun getStoreRecommend() {
        goodModel.source(RealGoodModel.instance)
                .getBanner(BaseBean("recommend"))
                .subscribe(object : CommonObserver<ArrayList<OutputData<String, DataExtra>>>("/api/index/banner", getMvpView()) {
                    override fun next(baseResult: ArrayList<OutputData<String, DataExtra>>) {
                        baseResult?.let { mvpView?.getStoreRecommend(it) }
                    }
                })
    }

    /**
     * Sends GetGoodListBean with all defaults, unlike discountResult, which asks for goods of
     * type 2, those of the discount zone.
     */
    override fun chosenZone() {
        goodModel.source(RealGoodModel.instance)
                .getGoodList(BaseBean(GetGoodListBean()))
                .subscribe(object : CommonObserver<ArrayList<GoodDetailsResult>>("/mall/goods/getGoodsList", getMvpView()) {
                    override fun next(baseResult: ArrayList<GoodDetailsResult>) {
                        baseResult?.let { mvpView?.chosenZone(it) }
                    }
                })
    }

    override fun newGoods() {
        // Unlike chosenZone, this goes through newGoods() rather than getGoodList(), and the view
        // gets OutputData wrappers, not raw GoodDetailsResult items.
        goodModel.source(RealGoodModel.instance)
                .newGoods(BaseBean(GetGoodListBean(order = -99, category_id = "3")))
                .subscribe(object : CommonObserver<ArrayList<OutputData<NewGoodData, DataExtra>>>("TODO", getMvpView()) {
                    override fun next(baseResult: ArrayList<OutputData<NewGoodData, DataExtra>>) {
                        baseResult?.let { mvpView?.newGoods(it) }
                    }
                })
    }

    override fun getDiscountAdvWord() {
        // Returns a single AdvWordResult, not a list, and "discount" is the only key this
        // presenter sends to advWord.
        goodModel.source(RealGoodModel.instance)
                .advWord(BaseBean("discount"))
                .subscribe(object : CommonObserver<AdvWordResult>("/api/index/word", getMvpView()) {
                    override fun next(baseResult: AdvWordResult) {
                        baseResult?.let { mvpView?.getDiscountAdvWord(it) }
                    }
                })
    }

    /**
     * Each GoodDetailsResult becomes one DiscountResult with promote_img, goods_id and goods_name
     * copied and the whole item kept as goods_info, where the view reads it. An empty response gives the view an empty
     * list.
     */
    override fun discountResult() {
        goodModel.source(RealGoodModel.instance)
                .getGoodList(BaseBean(GetGoodListBean(goods_type = 2)))
                .subscribe(object : CommonObserver<ArrayList<GoodDetailsResult>>("/mall/goods/getGoodsList", getMvpView()) {
                    override fun next(baseResult: ArrayList<GoodDetailsResult>) {
                        // map keeps the response's order and size, and toMutableList hands the
                        // view a MutableList.
                        baseResult?.let { mvpView?.discountList(baseResult.map { DiscountResult(img = it.promote_img, goods_id = it.goods_id, goods_name = it.goods_name, goods_info = it) }.toMutableList()) }
                    }
                })
    }
}
