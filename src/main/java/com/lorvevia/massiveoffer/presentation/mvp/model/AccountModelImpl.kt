/*
 * AccountModel that forwards login, getSmsCode, forgetPwd and setLoginPwd to the injected client
 * and exposes that client through source(). Every other method uses the interface default and
 * throws NotImplementedError, even when client implements it.
 */
package com.lorvevia.massiveoffer.presentation.mvp.model

import com.lorvevia.massiveoffer.data.EmptyData
import com.lorvevia.massiveoffer.data.local.input.BaseBean
import com.lorvevia.massiveoffer.data.local.input.ForgetPwdBean
import com.lorvevia.massiveoffer.data.local.input.GetSmsCodeBean
import com.lorvevia.massiveoffer.data.local.input.LoginBean
import com.lorvevia.massiveoffer.data.local.output.BaseOutput

import io.reactivex.Observable

class AccountModelImpl(private val client: AccountModel) : AccountModel {

    override fun login(bean: LoginBean): Observable<BaseOutput<EmptyData>> = client.login(bean)

    override fun getSmsCode(bean: BaseBean<GetSmsCodeBean>): Observable<BaseOutput<List<EmptyData>>> =
        client.getSmsCode(bean)

    override fun forgetPwd(bean: BaseBean<ForgetPwdBean>): Observable<BaseOutput<EmptyData>> =
        client.forgetPwd(bean)

    override fun setLoginPwd(bean: BaseBean<String>): Observable<BaseOutput<EmptyData>> =
        client.setLoginPwd(bean)

    /**
     * Returns the wrapped client itself, so callers can reach methods this class does not forward.
     */
    fun source(): AccountModel = client
}
