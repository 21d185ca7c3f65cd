/*
 * Serves the address list screen: it loads addresses, submits an edit after local field checks,
 * and deletes an address by id. Each request gives addressModel.source a new RealAddressModel,
 * calls one model method on the input wrapped in BaseBean, and subscribes a CommonObserver that
 * also gets mvpView. Only next is overridden, so the view hears only of success here. Edit and
 * delete both end in the view's editAddress callback, so the view gets the same signal after
 * either.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.EditAddressBean
import com.lorvevia.massiveoffer.data.network.map.RealAddressModel
import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.AddressModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.AddressManageView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.UIUtils

class AddressManagePresenterImpl : BasePresenterImpl<AddressManageView>(), AddressManagePresenter {
    /**
     * One model instance serves all three requests.
     */
    private val addressModel = AddressModelImpl()
    override fun getAddressList() {
        // Uses !!, so a missing view throws here; edit and delete show no dialog.
        mvpView!!.showDialog(false)
        addressModel.source(RealAddressModel())
            .getAddressList(BaseBean(EmptyData.EMPTY))
            .subscribe(object :
                CommonObserver<List<AddressResult>>("/mall/address/alterAddress", mvpView) {
                override fun next(baseResult: List<AddressResult>) {
                    mvpView?.getAddressList(baseResult)
                }
            })
    }

    override fun editAddress(bean: EditAddressBean) {
        // The first failing check toasts and returns with no request, so a bean missing both area
        // and name reports only the area.
        if (bean.area.isEmpty()) {
            ToastUtils.showToastShort("请选择完整的省市区地址")
            return
        }
        if (bean.address.isEmpty()) {
            ToastUtils.showToastShort("请输入详细的地址信息（街道门牌等）")
            return
        }
        if (bean.name.isEmpty()) {
            ToastUtils.showToastShort("请输入真实姓名")
            return
        }
        if (bean.phone.isEmpty()) {
            ToastUtils.showToastShort("请输入联系方式")
            return
        }
        if (!UIUtils.checkPhone(bean.phone)) {
            ToastUtils.showToastShort("请输入正确的手机号")
            return
        }
        addressModel.source(RealAddressModel())
            .editAddress(BaseBean(bean))
            .subscribe(object :
                CommonObserver<List<EmptyData>>("/mall/address/alterAddress", mvpView) {
                override fun next(baseResult: List<EmptyData>) {
                    mvpView?.editAddress()
                }
            })
    }

    override fun deleteAddress(id: Int) {
        addressModel.source(RealAddressModel())
            .deleteAddress(BaseBean(id))
            .subscribe(object :
                CommonObserver<List<EmptyData>>("/mall/address/alterAddress", mvpView) {
                override fun next(baseResult: List<EmptyData>) {
                    mvpView?.editAddress()
                }
            })
    }
}
