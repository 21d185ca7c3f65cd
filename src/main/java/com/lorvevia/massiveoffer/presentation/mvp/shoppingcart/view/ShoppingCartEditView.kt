/*
 * Screen contract for editing a cart: one callback takes a CartDetailsResult list, two take no
 * arguments.
 */
package com.lorvevia.massiveoffer.presentation.mvp.shoppingcart.view

import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface ShoppingCartEditView: BaseView {
    fun getCartList(list:List<CartDetailsResult>)
    fun editCartNum()
    fun collectGoods()
}
