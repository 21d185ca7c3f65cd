package com.lorvevia.massiveoffer.data.local.input

/**
 *@Describe  添加退货信息Bean
 */
data class ApplyRefundBean(
    var after_sell_type: Int = 1, //售后类型 1:退货 2:退款
    var order_id: Int = 1, //订单id
    var goods_status: Int = 1, //货物状态  1:未收到货  2:已收到货
    var reason: String = "", //原因
    var goods_info: String = "", //退货商品 [{goods_id:1,price_id:2,number:3},{goods_id:2,price_id:3,number:4}] 数组json字符串
    var content: String = "", //退货说明
    var picture_id_path: String = "" //退货图片路径 数组json字符串[ id_path ,id_path2 ]

)
