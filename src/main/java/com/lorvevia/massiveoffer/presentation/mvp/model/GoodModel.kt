/*
 * Declares the goods-side data calls: categories and brands, goods lists and details, main-page
 * and Rush_B screen widgets, banners, search words, discounts and favourites. Each call takes a
 * BaseBean around its payload and returns an RxJava Observable of a BaseOutput. The widget-style
 * calls wrap each element in OutputData, where only the first type argument varies and the second
 * is always DataExtra. Every default body throws NotImplementedError, so an implementer must
 * override each call it expects to be used.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.input.RushBListBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.ItemData
import com.lorvevia.massiveoffer.data.local.output.NewGoodData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.RushBData
import com.lorvevia.massiveoffer.data.local.output.SelectableStringData
import com.lorvevia.massiveoffer.data.local.output.TabData
import com.lorvevia.massiveoffer.data.local.output.ZoneData
import com.lorvevia.massiveoffer.data.network.result.AdvWordResult
import com.lorvevia.massiveoffer.data.network.result.BrandListItemResult
import com.lorvevia.massiveoffer.data.network.result.CollectGoodInfoResult
import com.lorvevia.massiveoffer.data.network.result.DiscountResult
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.data.network.result.GoodInfoResult

import io.reactivex.Observable

interface GoodModel {
    /**
     * 品牌分类列表
     */
    fun getAllCategory(bean: BaseBean<Int>): Observable<BaseOutput<List<GoodCategoryResult>>> {
        // The throw runs inside the call, not on subscription, so wrapping the call in
        // Observable.defer is what routes this failure to onError instead of the call site.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 品牌列表
     */
    fun getBrandList(bean: BaseBean<Int>): Observable<BaseOutput<List<BrandListItemResult>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 品牌下的商品分类
     */
    fun getAllCategoryByBrand(bean: BaseBean<Int>): Observable<BaseOutput<List<GoodCategoryResult>>> {
        // Emits the same GoodCategoryResult list type as getAllCategory, so one handler can render
        // either response.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 商品列表
     */
    fun getGoodList(bean: BaseBean<GetGoodListBean>): Observable<BaseOutput<ArrayList<GoodDetailsResult>>> {
        // Declared as ArrayList rather than List, so the emitted list can be modified in place by
        // the receiver.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 获取主界面的控件们
     */
    fun getMainPage(bean: BaseBean<EmptyData>): Observable<BaseOutput<ArrayList<OutputData<String, DataExtra>>>> {
        // Shares the OutputData<String, DataExtra> element type with getBanner.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 获取主界面下部的一个个tab
     */
    fun tabs(bean: BaseBean<Int>): Observable<BaseOutput<ArrayList<OutputData<TabData, DataExtra>>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 获取主界面的一个个商品
     */
    fun recommends(bean: BaseBean<GetGoodListBean>): Observable<BaseOutput<ArrayList<OutputData<ItemData, DataExtra>>>> {
        // Takes the same GetGoodListBean payload as getGoodList and newGoods, so one request type
        // drives all three goods queries.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 获取Rush_B界面的控件们
     */
    fun rushB(bean: BaseBean<RushBListBean>): Observable<BaseOutput<ArrayList<OutputData<RushBData, DataExtra>>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 获取Rush_B界面的品牌列表
     */
    fun rushBBrandList(bean: BaseBean<EmptyData>): Observable<BaseOutput<ArrayList<OutputData<SelectableStringData, DataExtra>>>> {
        // The brand and class lists share an identical signature, an EmptyData payload and
        // SelectableStringData elements, so which list comes back depends only on which method is
        // called.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 获取Rush_B界面的分类列表
     */
    fun rushBClassList(bean: BaseBean<EmptyData>): Observable<BaseOutput<ArrayList<OutputData<SelectableStringData, DataExtra>>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 获取界面链接
     */
    fun getBanner(bean: BaseBean<String>): Observable<BaseOutput<ArrayList<OutputData<String, DataExtra>>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 查看新品
     */
    fun newGoods(bean: BaseBean<GetGoodListBean>): Observable<BaseOutput<ArrayList<OutputData<NewGoodData, DataExtra>>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 获取商品详情
     */
    fun getGoodDetails(bean: BaseBean<Int>): Observable<BaseOutput<GoodInfoResult>> {
        // Emits a single GoodInfoResult, not a list, unlike the other goods queries.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 获取区域的控件们
     */
    fun chosenZone(bean: BaseBean<EmptyData>): Observable<BaseOutput<ArrayList<OutputData<ZoneData, DataExtra>>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 获取搜索关键词
     */
    fun advWord(bean: BaseBean<String>): Observable<BaseOutput<AdvWordResult>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 获取折扣商品列表
     */
    fun getDiscountList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<DiscountResult>>> {
        // Both paged calls here and getCollectGoodList take a PageBean and emit a read-only List
        // rather than an ArrayList.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 获取收藏的商品列表
     */
    fun getCollectGoodList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<CollectGoodInfoResult>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 收藏或取消收藏
     */
    fun switchCollection(bean: BaseBean<String>): Observable<BaseOutput<Boolean>> {
        // One method serves both collecting and un-collecting, so the direction is not chosen by
        // the method name; the caller sends only a String payload and receives a BaseOutput
        // wrapping a Boolean.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 猜你喜欢
     */
    fun guessLike(bean: BaseBean<Int>): Observable<BaseOutput<ArrayList<OutputData<ItemData, DataExtra>>>> {
        // Emits the same OutputData<ItemData, DataExtra> elements as recommends but takes an Int
        // payload instead of a GetGoodListBean.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }
}
