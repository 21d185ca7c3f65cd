/*
 * Declares four calls: recommendations, details by id, collection switching by id, adding to cart.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

import com.lorvevia.massiveoffer.data.local.input.AddToCartBean

interface RushBDetailsPresenter {

    fun recommends()

    fun getGoodDeatils(id: Int)

    fun switchCollection(id: Int)

    fun addToCart(bean: AddToCartBean)

}
