/*
 * Mutable input for paged message requests; type and page default to 1.
 */
package com.lorvevia.massiveoffer.data.local.input

import com.lorvevia.massiveoffer.Config

data class MessageBean(var type: Int = 1, var page: Int = 1, var page_count: Int = Config.PAGE_COUNT)
