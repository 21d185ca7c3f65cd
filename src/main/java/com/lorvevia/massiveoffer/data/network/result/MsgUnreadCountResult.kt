/*
 * The number of unread messages as the server returns it.
 */
package com.lorvevia.massiveoffer.data.network.result

import com.lorvevia.massiveoffer.data.local.output.DataExtra

data class MsgUnreadCountResult(var count: Int = 0) : DataExtra
