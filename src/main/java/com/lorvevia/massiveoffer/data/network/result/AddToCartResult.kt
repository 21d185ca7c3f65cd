/*
 * A response holding one cart_id_str string; every property has a default.
 */
package com.lorvevia.massiveoffer.data.network.result

data class AddToCartResult(
    var cart_id_str: String = ""
)
