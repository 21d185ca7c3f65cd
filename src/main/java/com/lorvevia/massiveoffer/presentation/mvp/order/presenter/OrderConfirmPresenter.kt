/*
 * Declares the order confirmation calls: loading an address by id, checking and confirming an
 * order, editing an address and changing cart quantities for several items at once.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import com.lorvevia.massiveoffer.data.local.input.CheckOrderBean
import com.lorvevia.massiveoffer.data.local.input.ConfirmOrderBean
import com.lorvevia.massiveoffer.data.local.input.EditAddressBean
import com.lorvevia.massiveoffer.data.local.input.EditCartBean

interface OrderConfirmPresenter {



    fun getFromAddressListById(id : Int)

    fun chechOrder(bean : CheckOrderBean)

    fun confirmOrder(bean : ConfirmOrderBean)

    fun editAddress(bean : EditAddressBean)

    fun editCartNum(list : MutableList<EditCartBean>)
}
