/*
 * Holds a single integer flag, defaulting to zero.
 */
package com.lorvevia.massiveoffer.data.network.result

data class CollectResult(
    var flag: Int = 0
)
