package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealAccountModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.AccountModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.SettingView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver

class SettingPresenterImpl:BasePresenterImpl<SettingView>(),SettingPresenter{
    private val accountModel = AccountModelImpl(RealAccountModel())

    override fun logout() {
        accountModel.source()
            .logout(BaseBean(Unit))
            .subscribe(object :CommonObserver<List<EmptyData>>("api/register/logout",getMvpView()){
                override fun next(baseResult: List<EmptyData>) {
                    getMvpView()?.logout()
                }

            })
    }


}
