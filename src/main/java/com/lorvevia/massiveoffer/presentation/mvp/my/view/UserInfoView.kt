package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface UserInfoView : BaseView {

    /**
     * 初始化头像权限
     */
    fun initHeaderPermissions(success: Boolean)

    /**
     * 初始化二维码权限
     */
    fun initQrCodePermissions(success: Boolean)

    /**
     * 展示背景头像
     */
    fun showHeader(url: String)

    /**
     * 编辑用户信息
     */
    fun editUserInfo(baseResult:LoginResult)

    /**
     * 获取用户信息
     */
    fun getUserInfo(baseResult: LoginResult)

}
