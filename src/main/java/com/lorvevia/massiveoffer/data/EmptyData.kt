/*
 * Provides one shared EmptyData instance, created lazily on first access to EMPTY.
 */
package com.lorvevia.massiveoffer.data

class EmptyData {
    companion object {
        val EMPTY: EmptyData by lazy {
            EmptyData()
        }
    }
}
