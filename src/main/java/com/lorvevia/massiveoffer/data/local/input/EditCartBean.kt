/*
 * Holds an update to one cart entry: its quantity and a selected value.
 */
package com.lorvevia.massiveoffer.data.local.input

data class EditCartBean(
    val cart_id: Int = 0, // 购物车ID
    val number: Int = 0, // 商品数量
    val selected: Int = 0
)
