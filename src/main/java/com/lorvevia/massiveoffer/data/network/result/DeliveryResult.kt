/*
 * Holds one shipping id with its code, number and name strings.
 */
package com.lorvevia.massiveoffer.data.network.result

data class DeliveryResult(
    var shipping_id: Int = 0,
    var shipping_code: String = "",
    var shipping_no: String = "",
    var shipping_name: String = ""
)
