/*
 * Declares address-book and region-lookup calls as RxJava Observables, each taking a BaseBean
 * around its request payload and emitting a BaseOutput of the result. Every method has a default
 * body that throws NotImplementedError, so an implementer compiles while overriding only the calls
 * it serves, and any call left alone fails at run time.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.EditAddressBean
import com.lorvevia.massiveoffer.data.local.input.GetRegionBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.data.network.result.RegionResult

import io.reactivex.Observable

interface AddressModel {
    /**
     * 获取地址列表
     */
    fun getAddressList(bean: BaseBean<EmptyData>): Observable<BaseOutput<List<AddressResult>>> {
        // The throw happens during the call itself, before any Observable exists, so the error
        // reaches the caller as an exception and never arrives through a subscriber's onError.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 获取地区列表
     */
    fun getRegionList(bean: BaseBean<GetRegionBean>): Observable<BaseOutput<List<RegionResult>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 删除地址
     */
    fun deleteAddress(bean: BaseBean<Int>): Observable<BaseOutput<List<EmptyData>>> {
        // Delete, edit and add all declare the same result type, so one response handler can serve
        // all three.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 编辑地址
     */
    fun editAddress(bean: BaseBean<EditAddressBean>): Observable<BaseOutput<List<EmptyData>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 添加地址
     */
    fun addAddress(bean: BaseBean<EditAddressBean>): Observable<BaseOutput<List<EmptyData>>> {
        // Takes the same EditAddressBean payload as editAddress.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }
}
