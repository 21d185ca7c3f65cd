/*
 * Turns each order-related request bean into a network call and hands back an RxJava stream of the
 * wrapped response. Every method follows one chain: GenerateParam converts the BaseBean into
 * request parameters, and an HttpClient built with DEFAULT_FACTORY creates an HttpService. The
 * matching endpoint returns an Observable, subscribeOn moves the subscription to the io scheduler,
 * BaseMapper converts each response into a BaseOutput, and observeOn delivers results on the
 * Android main thread. The class keeps no fields, so calls need no order and can run side by side,
 * and callers usually reach it through the shared lazy instance.
 */
package com.lorvevia.massiveoffer.data.network.map

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.ApplyRefundBean
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.CheckOrderBean
import com.lorvevia.massiveoffer.data.local.input.ConfirmOrderBean
import com.lorvevia.massiveoffer.data.local.input.OrderListBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.GenerateParam
import com.lorvevia.massiveoffer.data.network.http.HttpClient
import com.lorvevia.massiveoffer.data.network.http.HttpService
import com.lorvevia.massiveoffer.data.network.result.CheckOrderResult
import com.lorvevia.massiveoffer.data.network.result.ConfirmOrderResult
import com.lorvevia.massiveoffer.data.network.result.OrderDetailsResult
import com.lorvevia.massiveoffer.data.network.result.OrderResult
import com.lorvevia.massiveoffer.data.network.result.RefundDetailsResult
import com.lorvevia.massiveoffer.data.network.result.RefundListItemResult
import com.lorvevia.massiveoffer.presentation.mvp.model.OrderModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RealOrderModel : OrderModel {

    companion object {
        /**
         * Kotlin's lazy uses synchronized initialisation by default, so the first access from any
         * thread builds one RealOrderModel and later reads return that same object; the public
         * constructor still allows other instances.
         */
        val instance: RealOrderModel by lazy {
            RealOrderModel()
        }
    }

    /**
     * Thread trace for every method here: subscribeOn affects the upstream subscription wherever
     * it sits, so the HttpService call and the BaseMapper step both run on an io thread. Only
     * after observeOn do onNext and onError reach the subscriber, on the main thread, so
     * subscriber code can update views directly. An error from the endpoint or an exception thrown
     * inside BaseMapper arrives there as onError.
     */
    override fun checkOrder(bean: BaseBean<CheckOrderBean>): Observable<BaseOutput<CheckOrderResult>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .checkOrder(GenerateParam.checkOrder(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun confirmOrder(bean: BaseBean<ConfirmOrderBean>)
            : Observable<BaseOutput<ConfirmOrderResult>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .confirmOrder(GenerateParam.confirmOrder(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The list type flows from the HttpService signature through BaseMapper unchanged; an empty
     * order page arrives as whatever list the mapper produces, with no filtering or sorting in
     * this method.
     */
    override fun orderList(bean: BaseBean<OrderListBean>)
            : Observable<BaseOutput<List<OrderResult>>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .orderList(GenerateParam.orderList(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun afterSaleList(bean: BaseBean<PageBean>)
            : Observable<BaseOutput<List<RefundListItemResult>>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .afterSaleList(GenerateParam.afterSaleList(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The Int payload is passed to GenerateParam.cancelOrder untouched; the List<EmptyData> result
     * carries no data, so callers read only the success, status and reason of the BaseOutput.
     */
    override fun cancelOrder(bean: BaseBean<Int>)
            : Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .cancelOrder(GenerateParam.cancelOrder(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun confirmReceive(bean: BaseBean<Int>)
            : Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .confirmReceive(GenerateParam.confirmReceive(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * GenerateParam.applyRefund builds the request from the refund bean; this method does no
     * checking of its own before handing the bean on.
     */
    override fun applyRefund(bean: BaseBean<ApplyRefundBean>)
            : Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .applyRefund(GenerateParam.applyRefund(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun refundDetails(bean: BaseBean<Int>)
            : Observable<BaseOutput<RefundDetailsResult>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .refundDetails(GenerateParam.refundDetails(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun deleteOrder(bean: BaseBean<Int>)
            : Observable<BaseOutput<List<EmptyData>>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .deleteOrder(GenerateParam.deleteOrder(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun orderDetails(bean: BaseBean<Int>)
            : Observable<BaseOutput<OrderDetailsResult>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .orderDetails(GenerateParam.deleteOrder(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
