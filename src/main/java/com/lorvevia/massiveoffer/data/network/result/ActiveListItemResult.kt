/*
 * A response row combining an id, register time, status and nested LoginResult.
 */
package com.lorvevia.massiveoffer.data.network.result

data class ActiveListItemResult(
    var id: Int = 0,
    var register_time: Long = 0,
    var user_info: LoginResult = LoginResult(),
    var status: Int = 0
)
