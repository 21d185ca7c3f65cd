package com.lorvevia.massiveoffer.data.local.output

import com.lorvevia.massiveoffer.error.Exceptions

/**
 * http请求的基类
 * */
data class BaseOutput<T>(
    val success: Boolean,
    val extra: T,
    /**
     * 默认值是成功的，如果是服务器返回就更新此字段
     */
    var status: Exceptions = Exceptions.NoError,
    val reason: String? = null
)
