/*
 * Holds a cart_id_path and an Int is_flash_sale that defaults to 2; both fields are read-only.
 */
package com.lorvevia.massiveoffer.data.local.input

data class CheckOrderBean(
        val cart_id_path: String = "",
        val is_flash_sale: Int = 2,
)
