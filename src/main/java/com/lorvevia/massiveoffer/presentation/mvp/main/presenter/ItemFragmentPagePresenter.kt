package com.lorvevia.massiveoffer.presentation.mvp.main.presenter

interface ItemFragmentPagePresenter {
    /**
     * The id is wrapped in a BaseBean as the category request body.
     */
    fun tabs(id : Int)
    fun recommends(category_id: Int)
}
