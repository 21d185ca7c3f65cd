/*
 * One callback delivering zone entries, each an OutputData that pairs a ZoneData payload with a
 * DataExtra; ZoneListPresenterImpl is typed to this view.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.view

import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.ZoneData
import com.lorvevia.massiveoffer.presentation.base.BaseView

/**
 * desc : 主页 甄选专区 页面 自定义视图
 */
interface ZoneListView : BaseView {

  fun chosenZone(list: List<OutputData<ZoneData, DataExtra>>)
}
