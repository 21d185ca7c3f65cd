/*
 * Wraps a data payload of type T with a string code and a message.
 */
package com.lorvevia.massiveoffer.data.network.result

class BaseResult<T>(
    //返回代码
    val code:String,
    //消息
    val message:String,
    //返回结果
    val data:T
)
