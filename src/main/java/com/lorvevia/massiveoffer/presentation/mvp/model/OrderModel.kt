package com.lorvevia.massiveoffer.presentation.mvp.model

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.ApplyRefundBean
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.CheckOrderBean
import com.lorvevia.massiveoffer.data.local.input.ConfirmOrderBean
import com.lorvevia.massiveoffer.data.local.input.OrderListBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.result.CheckOrderResult
import com.lorvevia.massiveoffer.data.network.result.ConfirmOrderResult
import com.lorvevia.massiveoffer.data.network.result.OrderDetailsResult
import com.lorvevia.massiveoffer.data.network.result.OrderResult
import com.lorvevia.massiveoffer.data.network.result.RefundDetailsResult
import com.lorvevia.massiveoffer.data.network.result.RefundListItemResult

import io.reactivex.Observable

interface OrderModel {

    fun orderList(bean: BaseBean<OrderListBean>): Observable<BaseOutput<List<OrderResult>>> {
        TODO("测试用")
    }

    fun afterSaleList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<RefundListItemResult>>> {
        TODO("测试用")
    }

    /**
     * cancelOrder, deleteOrder and confirmReceive share one signature: a BaseBean of Int goes in
     * and a BaseOutput of List<EmptyData> comes out. Because of this, the compiler cannot catch a
     * call that goes to the wrong one of the three.
     */
    fun cancelOrder(bean: BaseBean<Int>): Observable<BaseOutput<List<EmptyData>>> {
        TODO("测试用")
    }

    fun deleteOrder(bean: BaseBean<Int>): Observable<BaseOutput<List<EmptyData>>> {
        TODO("测试用")
    }

    /**
     * Nothing in this interface makes checkOrder run before confirmOrder. They take different
     * beans and return different results.
     */
    fun checkOrder(bean: BaseBean<CheckOrderBean>): Observable<BaseOutput<CheckOrderResult>> {
        TODO("测试用")
    }

    fun confirmOrder(bean: BaseBean<ConfirmOrderBean>): Observable<BaseOutput<ConfirmOrderResult>> {
        TODO("测试用")
    }

    fun applyRefund(bean: BaseBean<ApplyRefundBean>): Observable<BaseOutput<List<EmptyData>>> {
        TODO("测试用")
    }

    fun confirmReceive(bean: BaseBean<Int>): Observable<BaseOutput<List<EmptyData>>> {
        TODO("测试用")
    }

    fun orderDetails(bean: BaseBean<Int>): Observable<BaseOutput<OrderDetailsResult>> {
        TODO("测试用")
    }

    fun refundDetails(bean: BaseBean<Int>): Observable<BaseOutput<RefundDetailsResult>> {
        TODO("测试用")
    }
}
