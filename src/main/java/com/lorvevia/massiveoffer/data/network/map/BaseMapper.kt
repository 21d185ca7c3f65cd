/*
 * Turns each server reply into a BaseOutput for an RxJava map step: code "1" passes the data
 * through, and any other code throws an ApiException, which reaches the subscriber's onError.
 */
package com.lorvevia.massiveoffer.data.network.map

import android.accounts.NetworkErrorException

import com.lorvevia.massiveoffer.data.local.output.BaseOutput
import com.lorvevia.massiveoffer.data.network.ApiException
import com.lorvevia.massiveoffer.data.network.ErrorType
import com.lorvevia.massiveoffer.data.network.result.BaseResult

import io.reactivex.functions.Function

/**
 * 网络返回结果的处理
 */
class BaseMapper<T> : Function<BaseResult<T>, BaseOutput<T>> {
    override fun apply(t: BaseResult<T>): BaseOutput<T> {
        return if (t.code == "1") {
            BaseOutput(true, t.data)
        } else if (t.code == "0006") {
            throw ApiException(NetworkErrorException("账号异常，请重新登录"), ErrorType.LOGIN_ERROR)
        } else if (t.code == "0005") {
            throw ApiException(NetworkErrorException("版本号太低,请升级应用"), ErrorType.NETWORK_ERROR)
        } else {
            // Carries the server's own message, unlike the two fixed texts above.
            throw ApiException(NetworkErrorException(t.message), ErrorType.NETWORK_ERROR)
        }
    }
}
