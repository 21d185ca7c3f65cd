package com.lorvevia.massiveoffer.data.network.result

/**
 * Money and point amounts are kept as strings defaulting to "0", so callers must parse them before
 * doing arithmetic. create_time is a Long but finish_time an Int, so the two times are read as
 * different types.
 */
data class RefundInfoResult (
    val after_sell_id: Int = 0,
    val order_id: Int = 0,
    val user_id: Int = 0,
    val af_type: Int = 0,
    val origin_total_value: String = "0", // 原总金额
    val total_value: String = "0", // 总金额
    val return_distribution_value: String = "0", // 可退返佣
    val return_point: String = "0", // 可退积分
    val number: Int = 0, // 商品数量
    val pay_type: Int = 0, // 支付类型
    val pay_status: Int = 0, // 支付状态
    val picture_id_path: String = "", // 图片数组
    val reason: String = "", // 原因
    val content: String = "", // 内容
    val create_time: Long = 0, // 申请时间
    val finish_time: Int = 0, // 完成时间
    val status: Int = 0, // 退款/退货状态
    val remark: String = "", // 备注
    val out_trade_no: String = "", // 交易单号
    val freight_shipping_id: Int = 0, // 物流公司的id
    val freight_shipping_code: String = "", // 物流公司code标签
    val freight_shipping_no: String = "", // 物流单号
    val is_print: Int = 0, // 是否打印
    val shop_id: Int = 0
)
