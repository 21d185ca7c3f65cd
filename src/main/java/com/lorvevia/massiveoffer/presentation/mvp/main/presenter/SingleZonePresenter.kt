/*
 * Declares banner fetching and fetching new goods one page at a time.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

interface SingleZonePresenter {
    fun getBanner()

    fun newGoods(page: Int)
}
