/*
 * Declares the distributor calls, each returning an Rx Observable of BaseOutput. Each has a
 * default body that throws NotImplementedError, so any method an implementation does not override
 * fails as soon as it is called. The paged list calls take a BaseBean wrapping PageBean, while the
 * order and income lists take their own filter beans.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ClientOrderListBean
import com.lorvevia.massiveoffer.data.local.input.MinionIncomeDetailBean
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.local.input.StoreOrderListBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.result.ActiveListItemResult
import com.lorvevia.massiveoffer.data.network.result.LoginResult
import com.lorvevia.massiveoffer.data.network.result.MinionIncomeDetailsResult
import com.lorvevia.massiveoffer.data.network.result.MinionResult
import com.lorvevia.massiveoffer.data.network.result.MyGroupResult
import com.lorvevia.massiveoffer.data.network.result.StoreOrderResult
import com.lorvevia.massiveoffer.data.network.result.StoreRefundListItemResult

import io.reactivex.Observable

/**
 * 分销员相关
 */
interface MinionModel {

    /**
     * 我的团队
     */
    fun myGroup(bean: BaseBean<EmptyData>): Observable<BaseOutput<MyGroupResult>> {
        // Throws synchronously, before any Observable exists. A subscriber's onError never sees
        // this error; it goes up the caller's own stack.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 直属代理商列表
     */
    fun directAgentList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<MinionResult>>> {
        // The three direct lists and the client list share this signature and result type and
        // differ only by name.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }
    /**
     * 直属合作伙伴列表
     */
    fun directPartnerList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<MinionResult>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 直属门店列表
     */
    fun directStoreList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<MinionResult>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }
    /**
     * 我的客户列表
     */
    fun myClintList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<MinionResult>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }
    /**
     * 分销员详情
     */
    fun minionDetails(bean: BaseBean<Int>): Observable<BaseOutput<LoginResult>> {
        // Returns a LoginResult rather than a MinionResult, so callers read the details through
        // that type.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 门店退款列表
     */
    fun storeRefundList(bean: BaseBean<PageBean>): Observable<BaseOutput<List<StoreRefundListItemResult>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 活动列表
     */
    fun activeList(bean: BaseBean<EmptyData>): Observable<BaseOutput<List<ActiveListItemResult>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 门店订单列表
     */
    fun storeOrderList(bean: BaseBean<StoreOrderListBean>): Observable<BaseOutput<List<StoreOrderResult>>> {
        // storeOrderList and clientOrderList both yield List<StoreOrderResult>; only the request
        // bean type differs.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 客户订单列表
     */
    fun clientOrderList(bean: BaseBean<ClientOrderListBean>): Observable<BaseOutput<List<StoreOrderResult>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * Has no doc comment. It takes a BaseBean of Int and answers with a list of EmptyData, so the
     * list elements carry no data.
     */
    fun joinClass(bean: BaseBean<Int>): Observable<BaseOutput<List<EmptyData>>> {
        throw NotImplementedError("An operation is not implemented: 测试用")
    }

    /**
     * 分销员收益明细列表
     */
    fun minionIncomeDetailList(bean: BaseBean<MinionIncomeDetailBean>): Observable<BaseOutput<MinionIncomeDetailsResult>> {
        // Unlike the other lists here, this returns one MinionIncomeDetailsResult rather than a
        // List.
        throw NotImplementedError("An operation is not implemented: 测试用")
    }
}
