package com.lorvevia.massiveoffer.data.local.input

/**
 * 提现的参数
 */
data class GetCashBean(
        var bank_id: Int = 0,
        var money: String = "0",//金额
        var pay_password: String = ""//支付密码
)
