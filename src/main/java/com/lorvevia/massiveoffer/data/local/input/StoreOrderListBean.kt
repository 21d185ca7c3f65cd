package com.lorvevia.massiveoffer.data.local.input

import com.lorvevia.massiveoffer.Config

//店铺订单列表查询请求参数
data class StoreOrderListBean(
    //订单状态(默认99全部)
    var status: Int = 99,
    //页码，默认值为1
    var page: Int = 1,
    //每页数据的条数
    var pageCount: Int = Config.PAGE_COUNT
)
