package com.lorvevia.massiveoffer.data.network.result

import com.lorvevia.massiveoffer.data.local.output.DataExtra
import java.io.Serializable

/**
 * 地址结果
 */
data class AddressResult(
    var address_id: Int = 0,
    var user_id: Int = 0,
    var name: String = "",
    var phone: String = "",
    var province: String = "",
    var province_id: Int = 0,
    var city: String = "",
    var city_id: Int = 0,
    var area: String = "",
    var area_id: Int = 0,
    var region_id: String = "",
    var address: String = "",
    var full_address: String = "",
    var is_default: Int = 0,
    var create_time: Int = 0,
    var data_flag: Int = 0,
    var zipcode: String = "",
    var is_pickup: String = "",
    var real_name: String = "",
    var identity_no: String = "",
    var is_validate: Int = 0

) : DataExtra, Serializable
