/*
 * View side of SingleZonePresenterImpl: getBanner gets the banner list, initNewGoods gets new
 * goods for page 1 or lower, and loadMoreNewGoods gets every later page.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.view

import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.NewGoodData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.presentation.base.BaseView

/**
 * desc : 单品专区 各个 Fragment 界面
 */
interface SingleZoneView : BaseView {

  fun getBanner(list: List<OutputData<String, DataExtra>>)

  fun initNewGoods(baseResult: ArrayList<OutputData<NewGoodData, DataExtra>>)

  fun loadMoreNewGoods(baseResult: ArrayList<OutputData<NewGoodData, DataExtra>>)
}
