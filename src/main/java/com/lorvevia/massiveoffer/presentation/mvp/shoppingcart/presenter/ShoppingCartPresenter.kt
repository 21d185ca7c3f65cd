package com.lorvevia.massiveoffer.presentation.mvp.shoppingcart.presenter

import com.lorvevia.massiveoffer.data.local.input.EditCartBean

/**
 * Implemented by both ShoppingCartPresenterImpl and ShoppingCartEditPresenterImpl.
 */
interface ShoppingCartPresenter {

    fun getCartList()

    fun  editCartNum(list: List<EditCartBean>)

    fun collectGoods(id: String)
}
