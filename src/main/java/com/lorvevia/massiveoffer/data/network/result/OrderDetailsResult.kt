/*
 * Bundles one order's info, goods list and delivery data, each defaulting to a newly built object.
 */
package com.lorvevia.massiveoffer.data.network.result

data class OrderDetailsResult(
    var order_info:OrderInfoResult = OrderInfoResult(),
    var goods_lists:MutableList<OrderGoodsResult> = mutableListOf(),
    var delivery_info:DeliveryResult = DeliveryResult()
)
