package com.lorvevia.massiveoffer.util.rxbus

/**
 * desc   :编码与事件
 */
data class  Msg(var code:Int,var `object`:Any)
