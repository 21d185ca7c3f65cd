/*
 * Receives banner entries and RushBListItemResult lists, with each list sent either to an init
 * callback or to a load-more callback.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.view

import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.network.result.RushBListItemResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface RushBZoneView : BaseView {

  fun getBanner(list: List<OutputData<String, DataExtra>>)

  fun getRushB4ClassInit(list: List<RushBListItemResult>)

  fun getRushB4ClassLoadMore(list: List<RushBListItemResult>)
}
