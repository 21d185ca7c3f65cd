package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface AddressManageView : BaseView {

    /**
     * 编辑地址
     */
    fun editAddress()

    /**
     * 获取地址列表
     */
    fun getAddressList(list:List<AddressResult>)

}
