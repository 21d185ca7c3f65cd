package com.lorvevia.massiveoffer.util.pay.alipay

/** The map that an Alipay payment returns: its status, result and memo. */
class PayResult(rawResult: Map<String, String>) {
    val resultStatus: String? = rawResult["resultStatus"]
    val result: String? = rawResult["result"]
    val memo: String? = rawResult["memo"]
}
