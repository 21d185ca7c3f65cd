package com.lorvevia.massiveoffer.data.network.result

import com.lorvevia.massiveoffer.data.local.output.DataExtra

import java.io.Serializable

/**
 * @Classname OrderGoodListItem
 */
data class OrderGoodListItem(
    var goods_info: OrderGoodResult = OrderGoodResult(),
    var sku_info: SkuPriceResult = SkuPriceResult(),
    var price_type: Int = 0,
    var goods_total_price: String = "",
    var goods_total_vip_price: String = "",
    var goods_total_flash_sale_price: String = "",
    var goods_number: Int = 0) : DataExtra, Serializable {
}
