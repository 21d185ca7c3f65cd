/*
 * Groups phone, SMS code and new password; none has a default, so all three are required.
 */
package com.lorvevia.massiveoffer.data.local.input

data class ForgetPwdBean(
    val phone: String,
    val smsCode: String,
    val newPwd: String
)
