package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import android.Manifest
import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.EditUserInfoBean
import com.lorvevia.massiveoffer.data.network.map.RealAccountModel
import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.AccountModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.UserInfoView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

class UserPresenterImpl : BasePresenterImpl<UserInfoView>(), UserInfoPresenter {

    private val accountModel = AccountModelImpl(RealAccountModel())

    @SuppressLint("CheckResult")
    override fun initHeaderPermissions(activity: FragmentActivity) {
        RxPermissions(activity).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).subscribe(Consumer {
            getMvpView()?.initHeaderPermissions(it)
        })

    }

    @SuppressLint("CheckResult")
    override fun initQrCodePermissions(activity: FragmentActivity) {
        RxPermissions(activity).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).subscribe(Consumer {
            getMvpView()?.initQrCodePermissions(it)
        })
    }

    override fun saveBackGroundImg(url: String) {
        getMvpView()!!.showHeader(url)
    }

    override fun editUserInfo(bean: EditUserInfoBean) {
        accountModel.source()
            .editUserInfo(BaseBean(bean))
            .subscribe(object : CommonObserver<LoginResult>("/api/user/update", getMvpView()) {
                override fun next(baseResult: LoginResult) {
                    getMvpView()?.editUserInfo(baseResult)
                }
            })
    }

    override fun getUserInfo() {
        accountModel.source()
            .getUserInfo(BaseBean(EmptyData.EMPTY))
            .subscribe(object : CommonObserver<LoginResult>("/api/user/info", getMvpView()) {
                override fun next(baseResult: LoginResult) {
                    getMvpView()?.getUserInfo(baseResult)
                }
            })
    }

}
