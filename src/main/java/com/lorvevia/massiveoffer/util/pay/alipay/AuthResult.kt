package com.lorvevia.massiveoffer.util.pay.alipay

/**
 * The map that Alipay's authorisation returns: its status, and from its `result` text
 * (`key=value&…`) the result code and auth code. [removeBrackets] strips the quotes around values.
 */
class AuthResult(rawResult: Map<String, String>, removeBrackets: Boolean) {
    val resultStatus: String? = rawResult["resultStatus"]
    val memo: String? = rawResult["memo"]
    val result: String? = rawResult["result"]
    val resultCode: String?
    val authCode: String?

    init {
        val fields = result.orEmpty().split("&").filter { "=" in it }.associate {
            val value = it.substringAfter("=")
            it.substringBefore("=") to if (removeBrackets) value.removeSurrounding("\"") else value
        }
        resultCode = fields["result_code"]
        authCode = fields["auth_code"]
    }
}
