/*
 * Single callback through which the main fragment receives a list of String payloads, each paired
 * with a DataExtra.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.view

import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface MainFragmentView : BaseView {

  fun getMainPage(list: List<OutputData<String, DataExtra>>)
}
