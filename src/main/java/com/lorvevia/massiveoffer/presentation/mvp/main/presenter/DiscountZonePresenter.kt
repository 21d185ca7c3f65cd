/*
 * Declares a paged goods request keyed by page number and a parameterless banner request.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

interface DiscountZonePresenter {
    fun newGoods(page: Int)
    fun getBanner()
}
