package com.lorvevia.massiveoffer.util.pay.alipay

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.alipay.sdk.app.AuthTask

/**
 * Alipay sign-in: runs the SDK's authorisation off the main thread and posts its result map to the
 * handler as message [SDK_AUTH_FLAG].
 */
class ALiLoginUtils(private val activity: Activity) {

    fun authV2(handler: Handler) {
        Thread {
            val result = AuthTask(activity).authV2(AUTH_INFO, true)
            handler.sendMessage(Message.obtain(handler, SDK_AUTH_FLAG, result))
        }.start()
    }

    companion object {
        const val SDK_AUTH_FLAG = 2
        private const val AUTH_INFO = "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&scope=kuaijie"
    }
}
