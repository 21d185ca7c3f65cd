package com.lorvevia.massiveoffer.presentation.mvp.model

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BankCardBean
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.GetCashBean
import com.lorvevia.massiveoffer.data.local.input.IncomeDetailBean
import com.lorvevia.massiveoffer.data.local.input.WalletPayBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.result.BankCardResult
import com.lorvevia.massiveoffer.data.network.result.GetCashDetailsResult
import com.lorvevia.massiveoffer.data.network.result.IncomeDetailResult
import com.lorvevia.massiveoffer.data.network.result.WalletResult

import io.reactivex.Observable

interface WalletModel {

    fun getWallet(bean: BaseBean<EmptyData>): Observable<BaseOutput<WalletResult>>{
        TODO("测试用")
    }

    /**
     * This is the only method here whose bean is passed without a BaseBean wrapper, so callers
     * hand over a GetCashBean directly.
     */
    fun getCash(bean: GetCashBean): Observable<BaseOutput<List<EmptyData>>>{
        TODO("测试用")
    }

    fun deleteBankCard(bean: BaseBean<Int>): Observable<BaseOutput<List<EmptyData>>>{
        TODO("测试用")
    }

    fun bankCardList(bean: BaseBean<EmptyData>): Observable<BaseOutput<List<BankCardResult>>>{
        TODO("测试用")
    }

    fun addBankCard(bean: BaseBean<BankCardBean>): Observable<BaseOutput<List<EmptyData>>>{
        TODO("测试用")
    }

    /**
     * checkPayPwd and payOrderFromWallet are separate calls. Nothing in this interface requires
     * checkPayPwd to succeed before payOrderFromWallet is called.
     */
    fun checkPayPwd(bean: BaseBean<String>): Observable<BaseOutput<List<EmptyData>>>{
        TODO("测试用")
    }

    fun payOrderFromWallet(bean: BaseBean<WalletPayBean>): Observable<BaseOutput<List<EmptyData>>>{
        TODO("测试用")
    }

    fun incomeDetailList(bean: BaseBean<IncomeDetailBean>): Observable<BaseOutput<List<IncomeDetailResult>>>{
        TODO("测试用")
    }

    fun getCashDetails(bean: BaseBean<Int>): Observable<BaseOutput<GetCashDetailsResult>>{
        TODO("测试用")
    }

}
