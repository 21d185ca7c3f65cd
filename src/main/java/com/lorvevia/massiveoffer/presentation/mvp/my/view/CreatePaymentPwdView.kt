package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.presentation.base.BaseView

interface CreatePaymentPwdView : BaseView {

    /**
     * 获取验证码
     */
    fun getSmsCode()

    /**
     * 设置支付密码
     */
    fun setPayPwd()

}
