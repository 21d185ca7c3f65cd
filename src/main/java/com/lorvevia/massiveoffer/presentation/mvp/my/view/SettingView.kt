package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface SettingView:BaseView{

    /**
     * 退出登录
     */
    fun logout()

}
