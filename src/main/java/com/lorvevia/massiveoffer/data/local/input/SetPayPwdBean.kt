package com.lorvevia.massiveoffer.data.local.input

/**
 * 设置支付密码请求参数
 * */
data class SetPayPwdBean(
    val password: String = "",
    val code_type: String = "1",
    val code: String = ""
)
