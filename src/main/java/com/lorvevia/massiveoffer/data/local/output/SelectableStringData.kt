/*
 * Holds a mutable name and selection flag; both have defaults, so a no-argument constructor
 * exists.
 */
package com.lorvevia.massiveoffer.data.local.output

data class SelectableStringData(
    var name: String = "",
    var selected: Boolean = false
)
