/*
 * Declares the calls a view makes to list, edit and delete addresses.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.local.input.EditAddressBean

interface AddressManagePresenter {
    fun getAddressList()
    fun editAddress(bean: EditAddressBean)
    fun deleteAddress(id: Int)
}
