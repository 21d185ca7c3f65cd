package com.lorvevia.massiveoffer.data.local.input

import com.lorvevia.massiveoffer.Config

/**
 * 类的功能描述：分页参数
 */
data class PageBean(var page: Int = 1, var page_count: Int = Config.PAGE_COUNT)
