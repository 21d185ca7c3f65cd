/*
 * Holds a client_user_id (default 0) plus paging values: page starts at 1, page size comes from
 * Config.PAGE_COUNT.
 */
package com.lorvevia.massiveoffer.data.local.input

import com.lorvevia.massiveoffer.Config

data class ClientOrderListBean(
        var client_user_id: Int = 0,
        var page: Int = 1,
        var page_count: Int = Config.PAGE_COUNT,
)
