package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.data.network.result.RegionResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface EditAddressView : BaseView {


    /**
     * 编辑地址
     */
    fun editAddress()

    /**
     * 获取区域列表
     */
    fun getRegions(list:List<RegionResult>)

    /**
     * 添加地址
     */
    fun addAddress()
}
