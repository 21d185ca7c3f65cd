/*
 * Sends payment requests and returns them as RxJava streams, using the same chain as the other
 * models. GenerateParam.pay builds the parameters, an HttpService from the default HttpClient
 * makes the call, and BaseMapper wraps the response on an io thread. Results then arrive on the
 * Android main thread. No state is held, so the lazily created shared instance can serve callers
 * concurrently.
 */
package com.lorvevia.massiveoffer.data.network.map

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.PaymentBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.GenerateParam
import com.lorvevia.massiveoffer.data.network.http.HttpClient
import com.lorvevia.massiveoffer.data.network.http.HttpService
import com.lorvevia.massiveoffer.data.network.result.PaymentResult
import com.lorvevia.massiveoffer.presentation.mvp.model.PayModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RealPayModel : PayModel{

    companion object {
        val instance: RealPayModel by lazy {
            RealPayModel()
        }
    }

    override fun pay4Order(bean: BaseBean<PaymentBean>)
            : Observable<BaseOutput<PaymentResult>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .pay4Order(GenerateParam.pay(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same GenerateParam.pay builder as pay4Order; only the HttpService endpoint differs,
     * so one PaymentBean shape feeds both payment kinds.
     */
    override fun pay4LevelUp(bean: BaseBean<PaymentBean>)
            : Observable<BaseOutput<PaymentResult>> {
        return HttpClient
            .getInstance(HttpClient.DEFAULT_FACTORY)
            .create(HttpService::class.java)
            .pay4LevelUp(GenerateParam.pay(bean))
            .subscribeOn(Schedulers.io())
            .map(BaseMapper())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
