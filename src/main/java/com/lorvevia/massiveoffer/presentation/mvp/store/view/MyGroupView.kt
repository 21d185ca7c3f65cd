/*
 * Receives the MyGroupResult that MyGroupPresenterImpl forwards from its observer.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.view

import com.lorvevia.massiveoffer.data.network.result.MyGroupResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface MyGroupView : BaseView {

    fun myGroup(details: MyGroupResult)
}
