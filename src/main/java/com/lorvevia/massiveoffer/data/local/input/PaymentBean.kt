package com.lorvevia.massiveoffer.data.local.input

/**
 * 类的功能描述：请求支付需要的bean
 */
data class PaymentBean(val isOrder: Boolean = true, var order_id: String = "0",var payment: String = "alipay_app",var addressId:Int=0)
