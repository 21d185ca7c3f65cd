package com.lorvevia.massiveoffer.data.network.result

/**
 *
 * @Classname PaymentResult
 * @Description 支付信息
 */
data class PaymentResult(
    var order_string: String = ""
)
