/*
 * Follows the same flow as the full refund presenter but is bound to RefundMoneyView. It makes one
 * permission request for storage and camera, and sends refund submissions to the same
 * afterSellReturn path.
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
import com.lorvevia.massiveoffer.presentation.mvp.order.view.RefundMoneyView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.tbruyelle.rxpermissions2.RxPermissions

class RefundMoneyPresenterImpl : BasePresenterImpl<RefundMoneyView>(), RefundMoneyPresenter {
    private val orderModel = OrderModelImpl()

    @SuppressLint("CheckResult")
    override fun initPhotoPermissions(activity: FragmentActivity) {
        // The view gets a single Boolean from RxPermissions, true only if both storage and camera
        // were granted, so it cannot tell which one was refused.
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
        // Each call sets a new RealOrderModel source. On success the empty list body is discarded,
        // and only applyRefund() is called on the view, if one is attached.
        orderModel.source(RealOrderModel())
                .applyRefund(BaseBean(bean))
                .subscribe(object : CommonObserver<List<EmptyData>>("/mall/order/afterSellReturn", getMvpView()) {
                    override fun next(baseResult: List<EmptyData>) {
                        mvpView?.applyRefund()
                    }
                })
    }
}
