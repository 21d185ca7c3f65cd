/*
 * Adapts address and region requests to the AddressModel interface by sending them through
 * HttpService as RxJava streams. Every method follows the same path. GenerateParam turns the
 * BaseBean into the request argument, and the matching HttpService call produces an Observable.
 * Subscription is then moved to the io scheduler, BaseMapper maps each emission, and observeOn
 * hands the results to the Android main thread. The class has no fields, and it looks up the
 * client and service on every call.
 */
package com.lorvevia.massiveoffer.data.network.map

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.EditAddressBean
import com.lorvevia.massiveoffer.data.local.input.GetRegionBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.GenerateParam
import com.lorvevia.massiveoffer.data.network.http.HttpClient
import com.lorvevia.massiveoffer.data.network.http.HttpService
import com.lorvevia.massiveoffer.data.network.result.AddressResult
import com.lorvevia.massiveoffer.data.network.result.RegionResult
import com.lorvevia.massiveoffer.presentation.mvp.model.AddressModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RealAddressModel : AddressModel {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the first access from any thread builds the
         * one shared RealAddressModel and later reads reuse it.
         */
        val instance: RealAddressModel by lazy { RealAddressModel() }
    }

    override fun getRegionList(bean: BaseBean<GetRegionBean>): Observable<BaseOutput<List<RegionResult>>> {
        // subscribeOn only decides where subscription starts, so its place before map does not
        // change the result. observeOn comes last so that subscribers receive both values and
        // errors on the main thread, while BaseMapper runs before that switch.
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .getRegionList(GenerateParam.getRegionList(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun addAddress(bean: BaseBean<EditAddressBean>): Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .addAddress(GenerateParam.addAddress(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun editAddress(bean: BaseBean<EditAddressBean>): Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .editAddress(GenerateParam.editAddress(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getAddressList(bean: BaseBean<EmptyData>): Observable<BaseOutput<List<AddressResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .getAddressList(GenerateParam.getAddressList(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The address is identified only by the Int carried in the BaseBean, which
     * GenerateParam.deleteAddress packs. As with addAddress and editAddress, the reply is typed as
     * a list of EmptyData.
     */
    override fun deleteAddress(bean: BaseBean<Int>): Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .deleteAddress(GenerateParam.deleteAddress(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
