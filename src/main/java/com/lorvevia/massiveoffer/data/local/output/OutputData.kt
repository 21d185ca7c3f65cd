/*
 * Pairs a shown value with an optional DataExtra-bounded extra, null by default.
 */
package com.lorvevia.massiveoffer.data.local.output

data class OutputData<T, E : DataExtra>(
    val show: T,
    val extra: E? = null
)
