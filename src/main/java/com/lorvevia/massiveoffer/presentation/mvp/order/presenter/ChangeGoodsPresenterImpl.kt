/*
 * Handles two independent tasks for a goods-change screen: asking for storage and camera
 * permissions, and posting a refund request built from an ApplyRefundBean. Both report back only
 * through mvpView callbacks, and neither keeps the subscription it creates.
 */
package com.lorvevia.massiveoffer.presentation.mvp.order.presenter

import android.Manifest
import android.annotation.SuppressLint

import androidx.fragment.app.FragmentActivity

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.ApplyRefundBean
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.network.map.RealOrderModel
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.OrderModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.ChangeGoodsView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

class ChangeGoodsPresenterImpl : BasePresenterImpl<ChangeGoodsView>(),ChangeGoodsPresenter{

    private val orderModel = OrderModelImpl()

    /**
     * Suppresses the lint warning for the unused Disposable that subscribe returns here.
     */
    @SuppressLint("CheckResult")
    override fun initPhotoPermissions(activity: FragmentActivity) {
        val rxPermissions = RxPermissions(activity)
        // RxPermissions emits one Boolean for a multi-permission request, true only when every
        // listed permission is granted, so a single denial yields false.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .subscribe(object : Consumer<Boolean>{
                    override fun accept(t: Boolean) {
                        mvpView?.initPhotoPermissions(t)
                    }

                })
    }

    override fun applyRefund(bean: ApplyRefundBean) {
        // Unlike the wallet presenters, no showDialog call precedes this request.
        orderModel.source(RealOrderModel())
                .applyRefund(BaseBean(bean))
                .subscribe(object : CommonObserver<List<EmptyData>>("/mall/order/afterSellReturn",mvpView){
                    override fun next(baseResult: List<EmptyData>) {
                        mvpView?.applyRefund()
                    }

                })
    }
}
