/*
 * Pairs a title url with a mutable list of ItemData; copy() shares that same list.
 */
package com.lorvevia.massiveoffer.data.local.output

data class ZoneData(
    val titleUrl: String,
    val list: MutableList<ItemData>
)
