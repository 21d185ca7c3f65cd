package com.lorvevia.massiveoffer.data.local.input

/**
 * 类的功能描述：修改密码
 */
data class ResetPwdBean(val oldPwd: String, val newPwd: String)
