package com.lorvevia.massiveoffer.data.local.input

/**
 * 发送验证码的数据
 */
data class GetSmsCodeBean(
        val phone: String,//电话号码
        val usage: Int = 0//--, 1 为注册 2为修改密码或者忘记密码 0 was 原件数据时候使用
)
