/*
 * Holds a new phone number, a code and its code_type, which defaults to 1.
 */
package com.lorvevia.massiveoffer.data.local.input

data class ChangePhoneBean(var new_phone: String = "",
                           var code_type: Int = 1,
                           var code: String = "")
