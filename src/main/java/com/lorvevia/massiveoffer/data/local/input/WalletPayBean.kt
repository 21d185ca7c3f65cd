package com.lorvevia.massiveoffer.data.local.input

/**
 * 钱包支付接口 请求参数
 * */
data class WalletPayBean(
    val pwd: String,
    val order_id: String
)
