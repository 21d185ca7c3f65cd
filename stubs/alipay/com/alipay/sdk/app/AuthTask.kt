/*
 * Stand-in for the Alipay SDK's AuthTask (a sign-in service, not rebuilt here): with no Alipay app
 * or server, every authorisation ends as cancelled by the user ("6001").
 */
package com.alipay.sdk.app

import android.app.Activity

class AuthTask(private val activity: Activity) {
    fun authV2(authInfo: String, isShowLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "memo" to "用户取消", "result" to "")
}
