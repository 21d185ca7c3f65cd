/*
 * Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt here): with no Alipay app
 * or server, every payment ends unpaid, cancelled by the user ("6001").
 */
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {
    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "memo" to "用户取消", "result" to "")
}
