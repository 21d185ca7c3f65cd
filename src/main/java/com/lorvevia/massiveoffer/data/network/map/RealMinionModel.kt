/*
 * Implements MinionModel by issuing each activity, group, order, refund, member and income query
 * through HttpService and returning it as an RxJava Observable. Each method converts its BaseBean
 * with a GenerateParam builder and calls one HttpService endpoint. It then moves subscription to
 * the io scheduler, applies BaseMapper and delivers to the Android main thread, the same chain
 * RealAddressModel uses. directStoreList, directAgentList, myClintList and directPartnerList all
 * go through GenerateParam.pageList and differ only in the endpoint they call. No state is kept
 * apart from the lazily built shared instance.
 */
package com.lorvevia.massiveoffer.data.network.map

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ClientOrderListBean
import com.lorvevia.massiveoffer.data.local.input.MinionIncomeDetailBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.input.StoreOrderListBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.GenerateParam
import com.lorvevia.massiveoffer.data.network.http.HttpClient
import com.lorvevia.massiveoffer.data.network.http.HttpService
import com.lorvevia.massiveoffer.data.network.result.ActiveListItemResult
import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.data.network.result.MinionIncomeDetailsResult
import com.lorvevia.massiveoffer.data.network.result.MinionResult
import com.lorvevia.massiveoffer.data.network.result.MyGroupResult
import com.lorvevia.massiveoffer.data.network.result.StoreOrderResult
import com.lorvevia.massiveoffer.data.network.result.StoreRefundListItemResult
import com.lorvevia.massiveoffer.presentation.mvp.model.MinionModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RealMinionModel : MinionModel {

    companion object {
        /**
         * Built on first access under Kotlin's synchronized lazy, and callers share this object.
         * The public constructor still allows separate instances.
         */
        val instance: RealMinionModel by lazy { RealMinionModel() }
    }

    /**
     * Takes a BaseBean of EmptyData, so the caller supplies no fields of its own. The reply is a
     * list of ActiveListItemResult.
     */
    override fun activeList(bean: BaseBean<EmptyData>): Observable<BaseOutput<List<ActiveListItemResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .activeList(GenerateParam.activeList(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The Int in the BaseBean is the only input. Like the address mutations, the answer is typed
     * as a list of EmptyData, so the reply carries no typed items.
     */
    override fun joinClass(bean: BaseBean<Int>): Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .joinClass(GenerateParam.joinClass(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun storeOrderList(bean: BaseBean<StoreOrderListBean>): Observable<BaseOutput<List<StoreOrderResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .storeOrderList(GenerateParam.storeOrderList(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Paged by PageBean, but the request is built with GenerateParam.afterSaleList and sent to
     * storeAfterSaleList. Those names differ from this method's, so search for them when tracing
     * the request.
     */
    override fun storeRefundList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<StoreRefundListItemResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .storeAfterSaleList(GenerateParam.afterSaleList(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike the list queries, the payload is a single MyGroupResult, so callers receive one
     * object rather than a list.
     */
    override fun myGroup(bean: BaseBean<EmptyData>): Observable<BaseOutput<MyGroupResult>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .myGroup(GenerateParam.myGroup(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same PageBean and pageList builder as directAgentList, myClintList and
     * directPartnerList. Only the HttpService endpoint tells these four apart, so changing
     * pageList changes all of them.
     */
    override fun directStoreList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<MinionResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .directStoreList(GenerateParam.pageList(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun directAgentList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<MinionResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .directAgentList(GenerateParam.pageList(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The method keeps the spelling myClintList from MinionModel, while the endpoint is
     * myClientList. Renaming either side means updating the interface or HttpService as well.
     */
    override fun myClintList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<MinionResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .myClientList(GenerateParam.pageList(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the Int id through GenerateParam.minionDetails to the getUserInfo endpoint and types
     * the reply as LoginResult, so member details share that result class.
     */
    override fun minionDetails(bean: BaseBean<Int>): Observable<BaseOutput<LoginResult>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .getUserInfo(GenerateParam.minionDetails(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * MinionIncomeDetailBean carries the query input, and the reply is one
     * MinionIncomeDetailsResult rather than a list.
     */
    override fun minionIncomeDetailList(bean: BaseBean<MinionIncomeDetailBean>): Observable<BaseOutput<MinionIncomeDetailsResult>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .minionIncomeDetailsList(GenerateParam.minionIncomeDetailsList(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reuses StoreOrderResult for client orders, so a change to that class affects storeOrderList
     * as well.
     */
    override fun clientOrderList(bean: BaseBean<ClientOrderListBean>): Observable<BaseOutput<List<StoreOrderResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .clientOrderList(GenerateParam.clientOrderList(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This is the fourth user of GenerateParam.pageList; it differs from directStoreList only in
     * calling the directPartnerList endpoint.
     */
    override fun directPartnerList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<MinionResult>>> {
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .directPartnerList(GenerateParam.pageList(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
