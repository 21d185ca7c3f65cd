package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface BindPhoneView : BaseView {

    /**
     * 获取短信
     */
    fun getSmsCode()

    /**
     * 绑定手机号码
     */
    fun bindPhone()
}
