/*
 * Callbacks for a product detail screen: one GoodInfoResult for the item, a list of recommended
 * items, a Boolean collected flag, and the CartDetailsResult list passed to addToCart.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.view

import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.ItemData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.data.network.result.GoodInfoResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

/**
 * 快速开抢 商品详情界面
 */
interface RushBDetailsView : BaseView {

  fun getGoodDetails(details: GoodInfoResult)

  fun recommends(list: List<OutputData<ItemData, DataExtra>>)

  fun switchCollection(collected: Boolean)

  fun addToCart(list: List<CartDetailsResult>)
}
