/*
 * Holds editable address data, pairing each region level (province, city, area) with a numeric id
 * and a text name.
 */
package com.lorvevia.massiveoffer.data.local.input

/**
 * Every field is mutable and defaults to zero or an empty string.
 */
data class EditAddressBean(
    var address_id: Int = 0,
    var province_id: Int = 0,
    var province: String = "",
    var city_id: Int = 0,
    var city: String = "",
    var area_id: Int = 0,
    var area: String = "",
    var address: String = "",
    var full_address: String = "",
    var is_default: Int = 0,
    var name: String = "",
    var phone: String = "",
    var real_name: String = "",
    var identity_no: String = "",
)
