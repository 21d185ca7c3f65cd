package com.lorvevia.massiveoffer.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat opens this screen with a payment's result; it tells PayActivity through RxBus
 * (PAY_WECHAT_SUCCESS when errCode is 0, PAY_WECHAT_FAIL for an error or a cancel) and closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!BaseApplication.mWxApi().handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        BaseApplication.mWxApi().handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RxBus.instance.post(if (resp.errCode == BaseResp.ErrCode.ERR_OK) Config.PAY_WECHAT_SUCCESS else Config.PAY_WECHAT_FAIL, Unit)
        }
        finish()
    }
}
