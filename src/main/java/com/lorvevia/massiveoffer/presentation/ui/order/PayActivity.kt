/*
 * Runs the checkout screen where the user picks Alipay, WeChat or wallet and pays for either an
 * order or a level-up. initView wires the option rows and subscribes to RxBus events that carry
 * the WeChat result. initData reads the intent extras, shows the amount and, for eligible orders,
 * asks the presenter for the wallet balance, whose getWallet callback picks the default method.
 * The confirm click dispatches on the shared type field to the presenter, which answers through
 * payWithParams to start an SDK or through paid. Every success path sets result code 5000 and
 * finishes.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.WalletResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.order.presenter.PayPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.order.view.PayView
import com.lorvevia.massiveoffer.util.pay.PayUtil
import com.lorvevia.massiveoffer.util.pay.alipay.PayResult
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.widgets.popup.InputPayPwdPopupWindow

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_pay.*

import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode

class PayActivity : BaseActivity<PayPresenterImpl, PayView>(), PayView {
    /**
     * Selected method: 0 Alipay, 1 WeChat, 2 wallet, set only by switch_. Because it starts at 0,
     * confirming without a choice takes the Alipay path.
     */
    private var type: Int = 0
    /**
     * Falls back to "0" when the extra is missing. The wallet path converts it with toInt.
     */
    private var orderId = "0"
    private var money = 0.0
    /**
     * True means an order payment through pay4Order. False means a level-up through pay4LevelUp,
     * and the wallet is then never offered.
     */
    private var isOrder = false
    private var addressId = 0
    private lateinit var tvConfirm: TextView
    private lateinit var tvMoney: TextView
    private lateinit var tvPaymentWechat: TextView
    private lateinit var tvPaymentAlipay: TextView
    /**
     * Created in initData, so payWithParams must not run before initData.
     */
    private lateinit var paymentHandler: PaymentHandler

    override fun initPresenter(): PayPresenterImpl {
        return PayPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.payment_method)
        tvMoney = find(com.lorvevia.massiveoffer.R.id.tv_money) as TextView
        tvPaymentWechat = find(R.id.tv_payment_wechat) as TextView
        tvPaymentWechat.setOnClickListener(this)
        tvPaymentAlipay = find(R.id.tv_payment_alipay) as TextView
        tvPaymentAlipay.setOnClickListener(this)
        tvConfirm = find(com.lorvevia.massiveoffer.R.id.tv_confirm) as TextView
        tvConfirm.setOnClickListener(this)
        // This first visibility pass is overridden by initData, which also hides the wallet for
        // non-order payments.
        if (BaseApplication.userRole == 1) {
            cl_wallet_useless.visibility = View.GONE
            cl_wallet.visibility = View.GONE
        } else {
            cl_wallet_useless.visibility = View.VISIBLE
            cl_wallet.visibility = View.VISIBLE
        }
        // The wallet row has its own listener instead of a case in onClick.
        tv_payment_wallet.setOnClickListener {
            switch_(2)
        }
        // WeChat results arrive as RxBus events rather than a direct callback. Success returns
        // 5000 like the other success paths.
        RxBus.getInstance().toObservable(this, Config.PAY_WECHAT_SUCCESS, Unit::class.java, Consumer<Unit> {
            ToastUtils.showToastShort("支付成功")
            setResult(5000)
            finish()
        })
        RxBus.getInstance().toObservable(this, Config.PAY_WECHAT_FAIL, Unit::class.java, Consumer<Unit> {
            ToastUtils.showToastShort("支付失败")
            finish()
        })
    }

    /**
     * Stores the choice and shows the gou2 mark on the chosen row and gou1 on the other two; each
     * row keeps its own left icon. Any value outside 0..2 updates type but leaves the drawables
     * unchanged.
     */
    private fun switch_(type: Int) {
        this.type = type
        when (type) {
            0 -> {
                tvPaymentAlipay.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.zhifubao), null, resources.getDrawable(R.mipmap.gou2), null)
                tvPaymentWechat.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.weixin2), null, resources.getDrawable(R.mipmap.gou1), null)
                tv_payment_wallet.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.qianbaozhifu1), null, resources.getDrawable(R.mipmap.gou1), null)
            }
            1 -> {
                tvPaymentAlipay.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.zhifubao), null, resources.getDrawable(R.mipmap.gou1), null)
                tvPaymentWechat.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.weixin2), null, resources.getDrawable(R.mipmap.gou2), null)
                tv_payment_wallet.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.qianbaozhifu1), null, resources.getDrawable(R.mipmap.gou1), null)
            }
            2 -> {
                tvPaymentAlipay.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.zhifubao), null, resources.getDrawable(R.mipmap.gou1), null)
                tvPaymentWechat.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.weixin2), null, resources.getDrawable(R.mipmap.gou1), null)
                tv_payment_wallet.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.qianbaozhifu1), null, resources.getDrawable(R.mipmap.gou2), null)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle) {
        isOrder = intent.getBooleanExtra("is_order", false)
        addressId = intent.getIntExtra("address_id", 0)
        // The wallet balance is requested only for orders by users whose role is not 1. The
        // getWallet callback then sets the final wallet visibility and selection.
        if (!isOrder) {
            cl_wallet_useless.visibility = View.GONE
            cl_wallet.visibility = View.GONE
        } else {
            if (BaseApplication.userRole == 1) {
                cl_wallet_useless.visibility = View.GONE
                cl_wallet.visibility = View.GONE
            } else {
                cl_wallet_useless.visibility = View.VISIBLE
                cl_wallet.visibility = View.VISIBLE
                presenter!!.getWallet()
            }
        }
        // getStringExtra returns null when the extra is absent, hence the "0" fallback.
        orderId = intent.getStringExtra("order_id") ?: "0"
        money = intent.getDoubleExtra("money", 0.0)
        // Building BigDecimal from the double's string rounds the digits as shown. For example,
        // 12.345 becomes "12.345" and then 12.35 under HALF_UP. BigDecimal(12.345) would start
        // from the binary value 12.3449... and round to 12.34.
        tvMoney.text = "¥" + BigDecimal(money.toString()).setScale(2, RoundingMode.HALF_UP)
        tvConfirm.text = "确认支付 ¥" + BigDecimal(money.toString()).setScale(2, RoundingMode.HALF_UP)
        paymentHandler = PaymentHandler(this)
    }

    @SuppressLint("SetTextI18n")
    override fun getWallet(details: WalletResult) {
        val data = details.balance.toDouble()
        if (isOrder) {
            if (data >= money) {
                cl_wallet.visibility = View.VISIBLE
                cl_wallet_useless.visibility = View.GONE
                tv_remain.text = "帐户余额(剩余:¥" + BigDecimal(data.toString()).setScale(2, RoundingMode.HALF_UP) + ")"
                switch_(2)
            } else {
                cl_wallet.visibility = View.GONE
                cl_wallet_useless.visibility = View.VISIBLE
                tv_remain_useless.text = "帐户余额(剩余:¥" + BigDecimal(data.toString()).setScale(2, RoundingMode.HALF_UP) + ")"
                switch_(0)
            }
        } else {
            cl_wallet_useless.visibility = View.GONE
            cl_wallet.visibility = View.GONE
        }
    }

    /**
     * Called by the presenter when payment completes without an SDK round trip. It returns the
     * same 5000 code as the SDK paths.
     */
    override fun paid() {
        setResult(5000)
        finish()
    }

    /**
     * The payment string decides which SDK to launch; any other value is ignored. The WeChat
     * outcome comes back later through the RxBus events subscribed in initView.
     */
    override fun payWithParams(orderJson: String, payment: String) {
        when (payment) {
            "wechat_app" -> {
                Config.WX_PAY_TYPE = 1
                PayUtil.wechatPay(orderJson)
            }
            "alipay_app" -> {
                // The Alipay SDK posts its result to paymentHandler with SDK_PAY_FLAG as the
                // message what.
                PayUtil.alipay(this, orderJson, paymentHandler, SDK_PAY_FLAG)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_payment_alipay -> {
                switch_(0)
            }
            R.id.tv_payment_wechat -> {
                switch_(1)
            }
            com.lorvevia.massiveoffer.R.id.tv_confirm -> {
                // Sends the matching channel string to the presenter; orders use orderId, and
                // level-ups use addressId.
                when (type) {
                    0 -> {
                        if (isOrder) presenter!!.pay4Order(orderId, "alipay_app")
                        else presenter!!.pay4LevelUp("alipay_app", addressId)
                    }
                    1 -> {
                        if (isOrder) presenter!!.pay4Order(orderId, "wechat_app")
                        else presenter!!.pay4LevelUp("wechat_app", addressId)
                    }
                    2 -> {
                        // With type 2 and isOrder false, nothing happens.
                        if (isOrder) {
                            val inputPayPwdPopupWindow = InputPayPwdPopupWindow(mActivity as Context)
                            // The password entered in the popup is passed with orderId converted
                            // by toInt, which throws NumberFormatException if orderId is not
                            // numeric.
                            inputPayPwdPopupWindow.onActionCompleted = {
                                presenter!!.payOrderFromWallet(orderId.toInt(), it)
                            }
                            inputPayPwdPopupWindow.showAtLocation(tvConfirm, Gravity.CENTER, 0, 0)
                        }
                    }
                    else -> ToastUtils.showToastShort("请选择支付方式")
                }
            }
        }
    }

    /**
     * Success handler for Alipay, reached through PaymentHandler.
     */
    private fun handlePaySuccess() {
        ToastUtils.showToastShort("支付成功")
        setResult(5000)
        finish()
    }

    override fun onDestroy() {
        // Drops this activity's RxBus subscriptions so later WeChat events no longer call finish
        // on a destroyed screen.
        RxBus.getInstance().unregister(this)
        super.onDestroy()
    }

    companion object {
        // Receives the Alipay SDK result and reports it back to the activity, if still alive
        @SuppressLint("HandlerLeak")
        private class PaymentHandler(activity: PayActivity) : Handler() {
            /**
             * The weak reference lets a finished activity be collected while a message is pending.
             * If it is gone, the success call is skipped.
             */
            private val reference = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    SDK_PAY_FLAG -> {
                        // msg.obj is cast unchecked to the map the Alipay SDK delivers.
                        val payResult = PayResult(msg.obj as Map<String, String>)
                        // Result status 9000 means the payment succeeded
                        if ("9000" == payResult.resultStatus) {
                            reference.get()?.handlePaySuccess()
                        } else {
                            // On failure only a toast is shown and the screen stays open, so the
                            // user can pick again. A WeChat failure instead finishes the screen.
                            ToastUtils.showToastShort("${payResult.result}: 支付失败")
                        }
                    }
                }
            }
        }

        /**
         * Used both when starting Alipay and when matching the reply in handleMessage, so the two
         * must stay equal.
         */
        private const val SDK_PAY_FLAG = 0
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    override fun getContentView(): Int {
        // Supplies the layout that the synthetic view references such as cl_wallet resolve
        // against.
        return R.layout.activity_pay
    }
}
