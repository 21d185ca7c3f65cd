package com.lorvevia.massiveoffer.data.local.input

/**
 *@Describe 添加购物车的JavaBean
 */
data class AddToCartBean(
    val goods_id: String = "", //商品id
    val goods_price_id: String = "", //商品规格id
    val number: String = "", //购买数量
    val is_fast_buy: String = "" //是否快速购买

)
