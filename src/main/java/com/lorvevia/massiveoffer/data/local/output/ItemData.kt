/*
 * Item data holding url, description, two prices, and mutable returnCash and is_on_sale.
 */
package com.lorvevia.massiveoffer.data.local.output

data class ItemData(
    val url: String,
    val desc: String,
    val priceBefore: Double,
    val priceAfter: Double,
    var returnCash: Double = 0.0,
    var is_on_sale: Int = 0//是否特价
)
