/*
 * Holds a city's name and its list of area names, both empty by default.
 */
package com.lorvevia.massiveoffer.util.ui

data class CityDetails(
    var name: String = "",
    var area: List<String> = ArrayList()
)
