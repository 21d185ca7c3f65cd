package com.lorvevia.massiveoffer.data.local.input

/**
 * 类的功能描述：登录状态
 */
data class LoginBean(val phone: String, val withPhone: Boolean, val second: String)
