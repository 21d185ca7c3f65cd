/*
 * Holds a province's name and a mutable list of its CityDetails, both empty by default.
 */
package com.lorvevia.massiveoffer.util.ui

data class ProvinceDetails(
    var name: String = "",
    var city: MutableList<CityDetails> = ArrayList()
)
