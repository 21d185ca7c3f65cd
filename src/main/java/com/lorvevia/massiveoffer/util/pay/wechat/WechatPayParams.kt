/*
 * Holds WeChat Pay parameters as strings that Gson maps to and from JSON by field name.
 */
package com.lorvevia.massiveoffer.util.pay.wechat

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to empty; packageX maps to the JSON key package, which is a Kotlin keyword.
 */
data class WechatPayParams(
    var appid: String = "",
    var partnerid: String = "",
    var prepayid: String = "",
    var noncestr: String = "",
    var timestamp: String = "",
    @SerializedName("package")
    var packageX: String = "",
    var sign: String = ""
)
