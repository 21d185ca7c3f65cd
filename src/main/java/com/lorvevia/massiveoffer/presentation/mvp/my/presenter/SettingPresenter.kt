package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

interface SettingPresenter{
    /**
     * 登出
     */
    fun logout()
}
