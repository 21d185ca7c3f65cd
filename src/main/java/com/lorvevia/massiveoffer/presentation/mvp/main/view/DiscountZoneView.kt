/*
 * Callbacks for banner entries as OutputData pairs and for DiscountResult lists, with the lists
 * split between a first-load callback and a load-more callback.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.view

import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.network.result.DiscountResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

/**
 * 抹零专区 中 好货享低价界面
 */
interface DiscountZoneView : BaseView {

    fun getBanner(list: List<OutputData<String, DataExtra>>)

    fun initNewGoods(baseResult: List<DiscountResult>)

    fun loadMoreNewGoods(baseResult: List<DiscountResult>)
}
