/*
 * Bundles a refund's details, its order and its refunded goods, each defaulting to an empty value.
 */
package com.lorvevia.massiveoffer.data.network.result

data class RefundDetailsResult(
  var after_sell_info: RefundInfoResult = RefundInfoResult(),
  var order_info: OrderInfoResult = OrderInfoResult(),
  var after_sell_goods_info: MutableList<OrderGoodsResult> = mutableListOf()
)
