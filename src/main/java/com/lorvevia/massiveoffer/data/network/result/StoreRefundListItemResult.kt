/*
 * Holds one entry of a store's refund list: ids, type and status codes, amounts kept as strings, a
 * creation time, and the order, goods and user it concerns.
 */
package com.lorvevia.massiveoffer.data.network.result

import com.lorvevia.massiveoffer.data.local.output.DataExtra

data class StoreRefundListItemResult(
        var after_sell_id:Int=0,
        var order_id:Int=0,
        var af_type:Int=0,
        var total_value:String="0",
        var return_distribution_value:String="0",
        var pay_type:Int=0,
        var pay_status:Int=0,
        var create_time:Long=0,
        var status:Int=0,
        var order_info: OrderInfoResult = OrderInfoResult(),
        var after_sell_goods_info: MutableList<OrderGoodsResult> = mutableListOf(),
        var user_info:LoginResult=LoginResult()
) : DataExtra
