/*
 * Requests storage and camera permissions for a refund form and submits the refund application
 * through OrderModelImpl. Each outcome is reported to the attached view.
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
import com.lorvevia.massiveoffer.presentation.mvp.order.view.RefundAllView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.tbruyelle.rxpermissions2.RxPermissions

class RefundAllPresenterImpl : BasePresenterImpl<RefundAllView>(),RefundAllPresenter{
    private val orderModel = OrderModelImpl()
    @SuppressLint("CheckResult")
    override fun initPhotoPermissions(activity: FragmentActivity) {
        // RxPermissions asks for both permissions together and emits one Boolean, which is true
        // only when every requested permission is granted. That single value is what the view
        // receives.
        RxPermissions(activity)
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .subscribe { t ->
                    mvpView?.initPhotoPermissions(t)
                }
    }

    override fun applyRefund(bean: ApplyRefundBean) {
        // A new RealOrderModel is set as the source on each submission. The bean is wrapped in
        // BaseBean, and the empty list reply only triggers applyRefund() on the view.
        orderModel.source(RealOrderModel())
                .applyRefund(BaseBean(bean))
                .subscribe(object : CommonObserver<List<EmptyData>>("/mall/order/afterSellReturn", getMvpView()) {
                    override fun next(baseResult: List<EmptyData>) {
                        mvpView?.applyRefund()
                    }
                })
    }
}
