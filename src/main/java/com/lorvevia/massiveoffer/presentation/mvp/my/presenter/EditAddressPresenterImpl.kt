/*
 * Backs an address form. getRegions passes its bean straight to the model and hands the region
 * list to the view, while addAddress and editAddress run the same five field checks and then
 * submit. Each request gives addressModel.source a new RealAddressModel and subscribes a
 * CommonObserver with mvpView, overriding only next. No request here shows the view's dialog
 * first.
 */
package com.lorvevia.massiveoffer.presentation.mvp.my.presenter

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.EditAddressBean
import com.lorvevia.massiveoffer.data.local.input.GetRegionBean
import com.lorvevia.massiveoffer.data.network.map.RealAddressModel
import com.lorvevia.massiveoffer.data.network.result.RegionResult
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.model.AddressModelImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.EditAddressView
import com.lorvevia.massiveoffer.presentation.ui.CommonObserver
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.UIUtils

class EditAddressPresenterImpl : BasePresenterImpl<EditAddressView>(), EditAddressPresenter {
    private val addressModel = AddressModelImpl()
    /**
     * No validation happens here; whatever the GetRegionBean holds is wrapped in BaseBean and sent
     * as is.
     */
    override fun getRegions(bean: GetRegionBean) {
        addressModel.source(RealAddressModel())
            .getRegionList(BaseBean(bean))
            .subscribe(object :
                CommonObserver<List<RegionResult>>("/mall/goods/goodsBrandList", mvpView) {
                override fun next(baseResult: List<RegionResult>) {
                    mvpView?.getRegions(baseResult)
                }
            })
    }

    /**
     * The first failing check toasts and returns before any request. The order is area, detailed
     * address, name, phone empty, then phone format via UIUtils.checkPhone;
     * AddressManagePresenterImpl.editAddress uses the same sequence.
     */
    override fun addAddress(bean: EditAddressBean) {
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
            .addAddress(BaseBean(bean))
            .subscribe(object :
                CommonObserver<List<EmptyData>>("/mall/goods/goodsBrandList", mvpView) {
                override fun next(baseResult: List<EmptyData>) {
                    mvpView?.addAddress()
                }
            })
    }

    /**
     * Runs the same checks as addAddress; only the model method called afterwards differs.
     */
    override fun editAddress(bean: EditAddressBean) {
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
                CommonObserver<List<EmptyData>>("/mall/goods/goodsBrandList", mvpView) {
                // Calls addAddress on the view, so the view gets the same signal after adding or
                // editing.
                override fun next(baseResult: List<EmptyData>) {
                    mvpView?.addAddress()
                }
            })
    }
}
