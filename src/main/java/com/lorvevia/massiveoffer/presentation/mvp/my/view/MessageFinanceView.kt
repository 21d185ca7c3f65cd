package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.data.network.result.GetCashDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface MessageFinanceView : BaseView {

    /**
     * 标记消息为已读
     */
    fun markMsgAsRead()

    /**
     * 获取提现明细
     */
    fun getCashDetails(details:GetCashDetailsResult)
}
