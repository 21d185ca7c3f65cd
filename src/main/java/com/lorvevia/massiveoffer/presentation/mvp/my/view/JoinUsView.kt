package com.lorvevia.massiveoffer.presentation.mvp.my.view

import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface JoinUsView : BaseView {
    /**
     * 默认地址
     */
    fun defaultAddress(addressResult: AddressResult?)
}
