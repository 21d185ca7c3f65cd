/*
 * Two integer error codes: 1 for a network error, 2 for a login error.
 */
package com.lorvevia.massiveoffer.data.network

object ErrorType {
    const val NETWORK_ERROR: Int = 1
    const val LOGIN_ERROR: Int = 2
}
