/*
 * Implements WalletModel by turning each wallet, bank-card and withdrawal request into an RxJava
 * network call. Every method runs the same pipeline. GenerateParam converts the bean into request
 * parameters, and an HttpService created from HttpClient with DEFAULT_FACTORY issues the call.
 * BaseMapper then transforms the response, and results are delivered on the Android main thread.
 * Apart from the lazily created companion instance, the class keeps no state, so calls are
 * independent and may run in any order.
 */
package com.lorvevia.massiveoffer.data.network.map

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BankCardBean
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetCashBean
import com.lorvevia.massiveoffer.data.local.input.IncomeDetailBean
import com.lorvevia.massiveoffer.data.local.input.WalletPayBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.GenerateParam
import com.lorvevia.massiveoffer.data.network.http.HttpClient
import com.lorvevia.massiveoffer.data.network.http.HttpService
import com.lorvevia.massiveoffer.data.network.result.BankCardResult
import com.lorvevia.massiveoffer.data.network.result.GetCashDetailsResult
import com.lorvevia.massiveoffer.data.network.result.IncomeDetailResult
import com.lorvevia.massiveoffer.data.network.result.WalletResult
import com.lorvevia.massiveoffer.presentation.mvp.model.WalletModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RealWalletModel : WalletModel {

    companion object {
        /**
         * This instance is created on first access. Kotlin's default lazy is synchronized, so
         * concurrent first callers get the same object. The constructor stays public, so separate
         * instances can still be made.
         */
        val instance: RealWalletModel by lazy { RealWalletModel() }
    }

    /**
     * 获取用户钱包
     */
    override fun getWallet(bean: BaseBean<EmptyData>): Observable<BaseOutput<WalletResult>> {
        // The returned Observable is cold, so nothing is sent until a caller subscribes.
        // subscribeOn(io) runs the network call on an IO thread. Because map comes before
        // observeOn, BaseMapper also runs there, and only the mapped result or error reaches the
        // main thread. Moving map after observeOn would put mapping on the UI thread.
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .getWallet(GenerateParam.getWallet(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 钱包支付订单
     */
    override fun payOrderFromWallet(bean: BaseBean<WalletPayBean>): Observable<BaseOutput<List<EmptyData>>> {
        // A new HttpService proxy is created on every call. The only differences from getWallet
        // are the GenerateParam builder and the endpoint.
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .payOrderFromWallet(GenerateParam.payFromWallet(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 收入明细列表
     */
    override fun incomeDetailList(bean: BaseBean<IncomeDetailBean>): Observable<BaseOutput<List<IncomeDetailResult>>> {
        // The result is a list of IncomeDetailResult items. Any paging data travels inside
        // IncomeDetailBean.
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .incomeDetailsList(GenerateParam.incomeDetailsList(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 检测支付密码
     */
    override fun checkPayPwd(bean: BaseBean<String>): Observable<BaseOutput<List<EmptyData>>> {
        // The String payload goes to GenerateParam.checkPayPwd unchanged by this method.
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .checkPayPwd(GenerateParam.checkPayPwd(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 添加银行卡
     */
    override fun addBankCard(bean: BaseBean<BankCardBean>): Observable<BaseOutput<List<EmptyData>>> {
        // Success carries only a list of EmptyData, so callers learn the outcome from BaseOutput
        // or errors.
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .addBankCard(GenerateParam.addBankCard(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取银行卡列表
     */
    override fun bankCardList(bean: BaseBean<EmptyData>): Observable<BaseOutput<List<BankCardResult>>> {
        // The EmptyData bean sends no payload of its own.
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .bankCardList(GenerateParam.bankCardList(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 提现
     */
    override fun getCash(bean: GetCashBean): Observable<BaseOutput<List<EmptyData>>> {
        // Unlike the other methods, this one takes a bare GetCashBean and wraps it in BaseBean
        // itself before building parameters.
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .getCash(GenerateParam.getCash(BaseBean(bean)))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 提现详情
     */
    override fun getCashDetails(bean: BaseBean<Int>): Observable<BaseOutput<GetCashDetailsResult>> {
        // This call yields a single GetCashDetailsResult rather than a list.
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .getCashDetails(GenerateParam.getCashDetails(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 删除银行卡
     */
    override fun deleteBankCard(bean: BaseBean<Int>): Observable<BaseOutput<List<EmptyData>>> {
        // Like the other write calls, this yields a list of EmptyData rather than data.
        return HttpClient.getInstance(HttpClient.DEFAULT_FACTORY)
                .create(HttpService::class.java)
                .deleteBankCard(GenerateParam.deleteBankCard(bean))
                .subscribeOn(Schedulers.io())
                .map(BaseMapper())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
