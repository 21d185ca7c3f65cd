package com.lorvevia.massiveoffer.data.local.input

/**
 * 获取省市数据的参数
 */
data class GetRegionBean(
        val parent_id: Int = 0,
        val type: Int = 0//0 为省份 1 为城市集合 2 为区县集合
)
