/*
 * Two callbacks deliver tab entries and recommended items, each as a list of OutputData pairing
 * its payload with a DataExtra.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.view

import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.ItemData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.TabData
import com.lorvevia.massiveoffer.presentation.base.BaseView

/**
 * desc : 主页 商品分类栏目 界面
 */
interface ItemFragmentPageView : BaseView {

  fun tabs(list: List<OutputData<TabData, DataExtra>>)

  fun recommends(list: List<OutputData<ItemData, DataExtra>>)
}
