package com.lorvevia.massiveoffer.data.local.input

import com.lorvevia.massiveoffer.Config

/**
 * 类的功能描述：订单列表
 */

data class OrderListBean(var status: Int = 1, var page: Int = 1, var page_count: Int = Config.PAGE_COUNT)
