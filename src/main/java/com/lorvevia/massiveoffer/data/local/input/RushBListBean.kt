package com.lorvevia.massiveoffer.data.local.input

import com.lorvevia.massiveoffer.Config

/**
 * 类的功能描述：品牌抢先版
 */
data class RushBListBean(var category_id: String = "0"
                         ,var brand_id:Int = -99
                         ,var page: Int = 0
                         , var page_count: Int = Config.PAGE_COUNT)
