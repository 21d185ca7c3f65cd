/*
 * Holds an immutable url and title; as a data class, instances compare by value.
 */
package com.lorvevia.massiveoffer.data.local.output

data class RushBData(
    val url: String,
    val title: String
)
