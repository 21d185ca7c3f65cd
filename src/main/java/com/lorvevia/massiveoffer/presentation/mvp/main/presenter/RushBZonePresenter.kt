/*
 * Declares banner fetching and paged RushB list fetching for its view.
 */
package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

interface RushBZonePresenter {
    fun getBanner()

    fun getRushBList(page: Int)
}
