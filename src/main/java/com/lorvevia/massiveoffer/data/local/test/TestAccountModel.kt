/*
 * Stands in for AccountModel: each call emits one successful BaseOutput holding EmptyData.EMPTY,
 * whatever its input. Work is subscribed on the io scheduler and delivered on the Android main
 * thread, so subscribers can touch views directly. No emitter calls onComplete, so subscribers get
 * one item but never a completion.
 */
package com.lorvevia.massiveoffer.data.local.test

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ForgetPwdBean
import com.lorvevia.massiveoffer.data.local.input.LoginBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.presentation.mvp.model.AccountModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TestAccountModel : AccountModel {


    companion object {
        /**
         * Built on first access; Kotlin's default lazy is synchronized, so all callers share one
         * instance.
         */
        val instance: TestAccountModel by lazy {
            TestAccountModel()
        }
    }

    override fun login(loginBean: LoginBean): Observable<BaseOutput<EmptyData>> {

        // The LoginBean is ignored, so any credentials succeed.
        return Observable.create<BaseOutput<EmptyData>> {
            it.onNext(BaseOutput(true, EmptyData.EMPTY))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun forgetPwd(bean: BaseBean<ForgetPwdBean>): Observable<BaseOutput<EmptyData>> {

        return Observable.create<BaseOutput<EmptyData>> {
            it.onNext(BaseOutput(true, EmptyData.EMPTY))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun setLoginPwd(bean: BaseBean<String>): Observable<BaseOutput<EmptyData>> {

        return Observable.create<BaseOutput<EmptyData>> {
            it.onNext(BaseOutput(true, EmptyData.EMPTY))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
