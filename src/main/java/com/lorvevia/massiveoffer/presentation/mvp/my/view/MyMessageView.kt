package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface MyMessageView : BaseView {
    /**
     * 获取消息未读数量
     */
    fun msgUnreadCount(type: Int, count: Int)

    /**
     * 初始化
     */
    fun messageListInit(list: List<MessageResult>)
    /**
     * 加载更多
     */
    fun messageListLoadMore(list: List<MessageResult>)
}
