/*
 * Receives the MyGroupResult that VipLevelPresenterImpl forwards, with the same signature as
 * MyGroupView.
 */
package com.lorvevia.massiveoffer.presentation.mvp.store.view

import com.lorvevia.massiveoffer.data.network.result.MyGroupResult
import com.lorvevia.massiveoffer.presentation.base.BaseView

interface VipLevelView : BaseView {

    fun myGroup(details: MyGroupResult)
}
