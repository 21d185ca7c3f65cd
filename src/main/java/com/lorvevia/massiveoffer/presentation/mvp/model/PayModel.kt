package com.lorvevia.massiveoffer.presentation.mvp.model

import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.PaymentBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.result.PaymentResult

import io.reactivex.Observable

/**
 * Both calls take BaseBean<PaymentBean> and return PaymentResult. A method that is not overridden
 * throws NotImplementedError when invoked.
 */
interface PayModel {

    fun pay4Order(bean: BaseBean<PaymentBean>): Observable<BaseOutput<PaymentResult>>{
        TODO("测试用")
    }

    fun pay4LevelUp(bean: BaseBean<PaymentBean>): Observable<BaseOutput<PaymentResult>>{
        TODO("测试用")
    }

}
