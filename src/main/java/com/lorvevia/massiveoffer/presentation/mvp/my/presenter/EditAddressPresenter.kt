/*
 * Declares the calls an address form makes: load regions for a GetRegionBean, add an address, and
 * edit one.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.local.input.EditAddressBean
import com.lorvevia.massiveoffer.data.local.input.GetRegionBean

interface EditAddressPresenter {
    fun getRegions(bean: GetRegionBean)
    fun addAddress(bean: EditAddressBean)
    fun editAddress(bean: EditAddressBean)
}
