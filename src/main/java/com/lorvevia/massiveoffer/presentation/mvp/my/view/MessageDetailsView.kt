package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface MessageDetailsView : BaseView {

    /**
     * 标记消息为已读
     */
    fun markMsgAsRead()

}
