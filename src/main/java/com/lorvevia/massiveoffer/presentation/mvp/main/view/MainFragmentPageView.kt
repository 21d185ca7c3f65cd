/*
 * Result callbacks for a page fed by several independent requests: banner strings,
 * GoodDetailsResult items, DiscountResult lists, tabs, new goods and store recommendations.
 * RushBData arrives through a pair of callbacks, one for the first load and one for appended
 * results, the same init and load-more split that SingleZoneView uses.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.view

import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.NewGoodData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.RushBData
import com.lorvevia.massiveoffer.data.local.output.TabData
import com.lorvevia.massiveoffer.data.network.result.AdvWordResult
import com.lorvevia.massiveoffer.data.network.result.DiscountResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

/**
 * desc : 主页 甄选专区 页面 公共视图
 */
interface MainFragmentPageView : BaseView {

  fun getBanner(list: List<OutputData<String, DataExtra>>)

  fun chosenZone(list: List<GoodDetailsResult>)

  fun discountList(baseResult: List<DiscountResult>)

  fun tabs(list: List<OutputData<TabData, DataExtra>>)

  fun newGoods(list: List<OutputData<NewGoodData, DataExtra>>)

  fun rushBInit(list: List<OutputData<RushBData, DataExtra>>)

  fun rushBLoadMore(list: List<OutputData<RushBData, DataExtra>>)

  fun getStoreRecommend(list: List<OutputData<String, DataExtra>>)

  /**
   * Takes a single AdvWordResult rather than a list, unlike every other callback here.
   */
  fun getDiscountAdvWord(details: AdvWordResult)
}
