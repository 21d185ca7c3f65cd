/*
 * Converts order goods into a JSON array of order_goods_id and number pairs using Gson.
 */
package com.lorvevia.massiveoffer.data.local.source

import com.lorvevia.massiveoffer.data.network.result.OrderGoodsResult
import com.google.gson.Gson

data class RefundGoodsInfo(
    var order_goods_id: String = "",
    var number: Int = 0
){
    companion object {
        fun toGoodsInfoJson(goods: List<OrderGoodsResult>): String{
            val refundGoodsInfootInfos = goods.map {
                // The numeric id becomes a string, and an empty goods list produces "[]".
                RefundGoodsInfo(it.order_goods_id.toString(), it.goods_number)
            }
            return Gson().toJson(refundGoodsInfootInfos)
        }
    }
}
