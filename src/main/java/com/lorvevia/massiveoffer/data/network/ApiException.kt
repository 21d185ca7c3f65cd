/*
 * Wraps a throwable with a numeric code and an editable display message.
 */
package com.lorvevia.massiveoffer.data.network

/**
 * 统一异常处理类
 */
class ApiException(val throwable: Throwable, var code: Int) : RuntimeException(throwable) {
    var msg: String? = throwable.message

}
