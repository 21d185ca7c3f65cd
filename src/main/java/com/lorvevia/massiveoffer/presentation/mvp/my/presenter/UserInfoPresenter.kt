package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import androidx.fragment.app.FragmentActivity
import com.lorvevia.massiveoffer.data.local.input.EditUserInfoBean

interface UserInfoPresenter {

    /**
     * 初始化照片权限
     */
    fun initHeaderPermissions(activity: FragmentActivity)

    /**
     * 初始化二维码权限
     */
    fun initQrCodePermissions(activity: FragmentActivity)

    /**
     * 保存背景
     */
    fun saveBackGroundImg(url: String)

    /**
     * 编辑用户信息
     */
    fun editUserInfo(bean: EditUserInfoBean)

    /**
     * 获取用户信息
     */
    fun getUserInfo()
}
