/*
 * Presenter contract: load the active list, and join a class by integer id.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.presenter

interface MinionActivePresenter {
    fun activeList()

    fun joinClass(id:Int)
}
