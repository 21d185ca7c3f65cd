/*
 * Presenter contract for goods details, toggling collection, adding to cart and recommendations.
 */
package com.lorvevia.massiveoffer.presentation.mvp.good.presenter

import com.lorvevia.massiveoffer.data.local.input.AddToCartBean

interface GoodDetailsPresenter {
    fun getGoodDetails(id: Int)
    fun switchCollection(id: Int)
    fun addToCart(bean: AddToCartBean)
    fun recommends()
}
