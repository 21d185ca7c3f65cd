package com.lorvevia.massiveoffer.data.local.input

import com.lorvevia.massiveoffer.Config

/**
 *
 *  "page":"1",//页码	 否
 *  "page_count":"10",//多少个一页	 否
 *  "target_user_id":"1",//显示的用户的是0  最佳好推荐人的是1 邀请人的是2 	 否
 *  "transaction_type":"1",//交易类型	 否
 *  "year":"2018",//年	 否
 *  "month":"6" //月	 否
 */
data class IncomeDetailBean(
        var page: Int = 1,
        var page_count: Int = Config.PAGE_COUNT,
        var target_user_id: Int = 0,
        var transaction_type: Int = 1,
        var year: Int = 1,
        var month: Int = 1
)
