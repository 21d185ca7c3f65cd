package com.lorvevia.massiveoffer.util.pay

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.lorvevia.massiveoffer.util.pay.wechat.WechatPayParams
import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * Hands an order that the server has prepared to the payment apps: WeChat through its SDK (the
 * result comes back to WXPayEntryActivity; without the app it fails at once), Alipay off the main thread with its result map posted
 * to the handler.
 */
object PayUtil {

    fun wechatPay(json: String) {
        val params = Gson().fromJson(json, WechatPayParams::class.java)
        val req = PayReq()
        req.appId = params.appid
        req.partnerId = params.partnerid
        req.prepayId = params.prepayid
        req.nonceStr = params.noncestr
        req.timeStamp = params.timestamp
        req.packageValue = params.packageX
        req.sign = params.sign
        // Without the WeChat app nothing is sent and no result will come: the payment fails.
        if (!BaseApplication.mWxApi().sendReq(req)) RxBus.instance.post(Config.PAY_WECHAT_FAIL, Unit)
    }

    fun alipay(activity: Activity, orderInfo: String, handler: Handler, what: Int) {
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            handler.sendMessage(Message.obtain(handler, what, result))
        }.start()
    }
}
