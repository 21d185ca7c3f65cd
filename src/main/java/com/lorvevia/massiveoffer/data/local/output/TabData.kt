/*
 * Holds an immutable url and title, with the same shape and value equality as RushBData.
 */
package com.lorvevia.massiveoffer.data.local.output

data class TabData(
    val url: String,
    val title: String
)
