package com.lorvevia.massiveoffer.data.network.result

import com.lorvevia.massiveoffer.data.local.output.DataExtra

/**
 * 客户 退款列表 item
 */
data class RefundListItemResult(
    var after_sell_id: Int = 0,// ": 1,
    var order_id: Int = 0,// ": 1,
    var af_type: Int = 0,// ": 1 退货退款、2：换货、3：仅退款
    var total_value: String = "0",
    var return_distribution_value: String = "0",// ": 0,
    var pay_type: Int = 0,// ": 2,
    var pay_status: Int = 0,// ": 1，
    var create_time: Long = 0,// ": 1523455535,
    var status: Int = 0,// ": 1, 1 申请中 2审核通过 ，3 不通过 4 已完成 5 已作废
    var order_info: OrderInfoResult = OrderInfoResult(),
    var after_sell_goods_info: MutableList<OrderGoodsResult> = mutableListOf()
) : DataExtra
