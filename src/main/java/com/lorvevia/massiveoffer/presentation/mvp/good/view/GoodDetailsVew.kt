/*
 * Callbacks a goods-details screen implements so its presenter can deliver the item's info, the
 * cart list returned for addToCart, the new collected flag, and recommended items wrapped as
 * OutputData.
 */
package com.lorvevia.massiveoffer.presentation.mvp.good.view

import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.ItemData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.data.network.result.GoodInfoResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface GoodDetailsVew : BaseView {

    fun getGoodDetails(details: GoodInfoResult)

    fun addToCart(carts: List<CartDetailsResult>)

    fun switchCollection(collected: Boolean)

    fun recommends(recommends: List<OutputData<ItemData, DataExtra>>)

}
