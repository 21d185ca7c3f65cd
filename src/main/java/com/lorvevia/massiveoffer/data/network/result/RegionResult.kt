/*
 * Holds one region's id, parent id, name, capital string and type code.
 */
package com.lorvevia.massiveoffer.data.network.result

data class RegionResult(
    var area_id: Int = 0,// ": 1,
    var parent_id: Int = 0,// ": 0,
    var area_name: String = "",// ": "中国",
    var capital: String = "",// ": 0,
    var type: Int = 0// ": 1
)
