/*
 * Same fields as ItemData plus a title, but every property here is a read-only val.
 */
package com.lorvevia.massiveoffer.data.local.output

data class NewGoodData(
    val url: String,
    val title: String,
    val desc: String,
    val priceBefore: Double,
    val priceAfter: Double,
    val returnCash: Double = 0.0,
    val is_on_sale: Int = 0//是否特价
)
