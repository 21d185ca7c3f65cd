/*
 * All five fields are mutable Strings that default to empty; is_flash_sale here is a String,
 * unlike the Int in CheckOrderBean.
 */
package com.lorvevia.massiveoffer.data.local.input

data class ConfirmOrderBean(var cart_id_path: String = "",
                       var note: String = "",
                       var order_path: String = "",
                       var address_id: String = "",
                       var is_flash_sale: String = "")
