/*
 * Serves the invite-code screen in two independent steps: it asks for the camera permission
 * through RxPermissions and hands the grant result to the view, and it posts an invite code to the
 * bind endpoint, calling the view back when the observer's next callback fires.
 */
package com.lorvevia.massiveoffer.presentation.mvp.login.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealAccountModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.login.view.InviteCodeView
import com.lorvevia.massiveoffer.presentation.mvp.model.AccountModelImpl
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

class InviteCodePresenterImpl : BasePresenterImpl<InviteCodeView>(), InviteCodePresenter {

    private val accountModel = AccountModelImpl(RealAccountModel())

    @SuppressLint("CheckResult")
    override fun initQrCodePermissions(activity: FragmentActivity) {
        // RxPermissions needs a FragmentActivity; the Disposable returned by subscribe is dropped,
        // which is why CheckResult is suppressed above.
        RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe(object :
            Consumer<Boolean> {
            override fun accept(t: Boolean?) {
                getMvpView()?.initQrCodePermissions(t!!)
            }
        })
    }

    /**
     * Goes through accountModel.source() and wraps the code string straight in BaseBean, with no
     * checks run before the request.
     */
    override fun bindInviteCode(inviteCode: String) {
        accountModel.source().bindInviteCode(BaseBean(inviteCode)).subscribe(object :
            CommonObserver<List<EmptyData>>("/api/user/bind", getMvpView()) {
            override fun next(baseResult: List<EmptyData>) {
                Log.d("TAG", "loginWithPhone")
                getMvpView()?.bindInviteCode()
            }
        })
    }

}
