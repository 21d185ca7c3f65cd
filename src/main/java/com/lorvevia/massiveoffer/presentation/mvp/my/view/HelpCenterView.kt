package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface HelpCenterView : BaseView {

    /**
     * 初始化
     */
    fun helpCenterInit(list: List<MessageResult>)

    /**
     * 加载更多
     */
    fun helpCenterLoadMore(list: List<MessageResult>)
}
