/*
 * Cart screen contract extending BaseView, with the same three callbacks as the edit contract: a
 * cart list and two no-argument hooks.
 */
package com.lorvevia.massiveoffer.presentation.mvp.shoppingcart.view

import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface ShoppingCartView: BaseView {
    fun getCartList(list:List<CartDetailsResult>)
    fun editCartNum()
    fun collectGoods()
}
