/*
 * Holds one discount entry from a network result: a goods item's discount and original prices,
 * with its nested goods details and SKU lists.
 */
package com.lorvevia.massiveoffer.data.network.result

/**
 * Every property has a default, so an instance can be built with no arguments; prices are kept as
 * strings that default to "0".
 */
data class DiscountResult(
    var discount_id: Int = 0,
    var img: String = "",
    var goods_id: Int = 0,
    var goods_name: String = "",
    var category_id: Int = 0,
    var brand_id: Int = 0,
    var sort: Int = 0,
    var discount_price: String = "0",
    var origin_price: String = "0",
    var introduction: String = "0",
    var create_time: Int = 0,
    var title: String = "",
    var goods_info: GoodDetailsResult = GoodDetailsResult(),
    var sku_info: List<SkuClassResult> = ArrayList(),
    var sku_price_info: List<SkuPriceResult> = ArrayList())
