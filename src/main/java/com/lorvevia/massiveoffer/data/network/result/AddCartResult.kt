/*
 * A response holding CartDetailsResult entries, which default to an empty mutable list.
 */
package com.lorvevia.massiveoffer.data.network.result

data class AddCartResult(
        var cart: MutableList<CartDetailsResult> = mutableListOf()
)
