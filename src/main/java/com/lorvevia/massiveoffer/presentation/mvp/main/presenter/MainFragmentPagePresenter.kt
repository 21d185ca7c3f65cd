/*
 * Declares the requests a main page presenter offers; only rushB takes an argument, a page number.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

interface MainFragmentPagePresenter {
    fun getDiscountAdvWord()
    fun getBanner()
    fun discountResult()
    fun rushB(page: Int)
    fun getStoreRecommend()
    fun tabs()
    fun newGoods()
    fun chosenZone()

}
