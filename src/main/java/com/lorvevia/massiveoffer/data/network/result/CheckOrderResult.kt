/*
 * Holds an order-check response: the goods list, freight, and totals kept as strings in regular,
 * VIP and flash-sale forms, plus an integer price_type. Since every field has a default, a
 * no-argument construction gives an empty list and empty strings.
 */
package com.lorvevia.massiveoffer.data.network.result

import com.lorvevia.massiveoffer.data.local.output.DataExtra
import java.io.Serializable

data class CheckOrderResult(
    var goods_list: List<OrderGoodListItem> = ArrayList(),
    var goods_total_price: String = "",
    var goods_total_vip_price: String = "",
    var goods_total_flash_sale_price: String = "",
    var freight_price: String = "",
    var pay_total_price: String = "",
    var pay_total_flash_sale_price: String = "",
    var price_type: Int = 0,
    var pay_total_vip_price:String = ""
) : DataExtra, Serializable{

}
