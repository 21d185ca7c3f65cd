/*
 * Runs the payment-password setup screen: it shows the phone number passed in the intent, asks the
 * presenter to send an SMS code to it, and submits the code plus the new password and its
 * confirmation. When the presenter calls getSmsCode back, a Timer task posts a message every
 * second to a handler on the main thread, which counts the code label down and detaches its click
 * listener until zero. The presenter's setPayPwd callback shows a toast and closes the screen.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.CreatePaymentPwdPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.CreatePaymentPwdView
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.R

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class CreatePaymentPwdActivity:BaseActivity<CreatePaymentPwdPresenterImpl,CreatePaymentPwdView>(),CreatePaymentPwdView, View.OnClickListener {


    /**
     * Filled from the "phone" extra in initData (empty if absent), so initData must run before any
     * click sends it to sendSmsCode.
     */
    private lateinit var phone : String
    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvGetVerificationCode: TextView
    private lateinit var etVerificationCode:EditText

    private lateinit var btnConfirm:Button

    private lateinit var etNewPwd:EditText
    private lateinit var etNewPwdConfirm:EditText

    override fun initPresenter(): CreatePaymentPwdPresenterImpl {
        return CreatePaymentPwdPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        ivBack = find(R.id.iv_back) as AppCompatImageView
        ivBack.setOnClickListener(this)


        etVerificationCode = find(com.lorvevia.massiveoffer.R.id.et_sms_code) as EditText

        tvGetVerificationCode = find(com.lorvevia.massiveoffer.R.id.tv_get_verification_code) as TextView
        tvGetVerificationCode.setOnClickListener(this)

        etNewPwd = find(com.lorvevia.massiveoffer.R.id.et_new_pwd) as EditText
        etNewPwdConfirm = find(com.lorvevia.massiveoffer.R.id.et_confirm_new_pwd) as EditText

        btnConfirm = find(R.id.btn_confirm) as Button
        btnConfirm.setOnClickListener(this)
    }


    companion object {
        private const val TIMING = 1
        /**
         * Holds the activity only through a weak reference, so queued messages do not keep a
         * finished activity alive; ticks arriving after it is collected are ignored.
         */
        private class LeakAvoidHandler(activity: CreatePaymentPwdActivity) : Handler() {
            val MAX_SECOND = 60
            /**
             * The countdown lives here rather than in the task, and only reaching zero resets it,
             * so a new getSmsCode mid-countdown carries on from the current value.
             */
            var currSeconds: Int = MAX_SECOND
            private val weakReference: WeakReference<CreatePaymentPwdActivity>

            init {
                weakReference = WeakReference(activity)
            }

            @SuppressLint("SetTextI18n")
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val activity = weakReference.get()
                if (activity != null) {
                    when (msg.what) {
                        // With 60 ticks the label shows 60 down to 1 (post-decrement); the 61st
                        // tick finds 0, stops the task and restores the label.
                        TIMING -> if (currSeconds <= 0) { // 到零后停止倒计时
                            currSeconds = MAX_SECOND
                            activity.cancelTask()
                            activity.tvGetVerificationCode.setText(com.lorvevia.massiveoffer.R.string.get_verification_code)
                            // Re-attached because each counting tick cleared it, which blocks
                            // repeat code requests while the countdown runs.
                            activity.tvGetVerificationCode.setOnClickListener(activity)
                        } else {
                            activity.tvGetVerificationCode.setText("" + currSeconds--) // 减1
                            activity.tvGetVerificationCode.setOnClickListener(null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Built during construction on the main thread, so handleMessage runs there and may touch
     * views even though the Timer thread sends the messages.
     */
    private val handler: Handler = LeakAvoidHandler(this)

    override fun initData(savedInstanceState: Bundle) {
        phone = intent.getStringExtra("phone") ?:""

        val tvTipsPhone:TextView = findViewById(com.lorvevia.massiveoffer.R.id.tv_tips_phone)
        tvTipsPhone.text = phone

    }

    override fun getContentView(): Int {
        return com.lorvevia.massiveoffer.R.layout.activity_create_payment_pwd
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.iv_back -> {
                finish()
            }
            com.lorvevia.massiveoffer.R.id.tv_get_verification_code -> {
                presenter!!.sendSmsCode(phone)
            }
            R.id.btn_confirm -> {
                presenter!!.setPayPwd(
                    etVerificationCode.text.toString(),
                    etNewPwd.text.toString(),
                    etNewPwdConfirm.text.toString(),
                )
            }
        }
    }

    var task: TimerTask? = null
    /**
     * One background thread serves every task; onDestroy cancels it.
     */
    private val timer = java.util.Timer()
    override fun getSmsCode() {
        // Drops any running task so two tasks never tick the same counter twice per second.
        cancelTask()
        task = object : TimerTask() {
            override fun run() {
                // 需要做的事:发送消息
                handler.sendEmptyMessage(TIMING)
            }
        }
        // Zero delay makes the first tick show 60 at once.
        timer.schedule(task, 0, 1000) // 立即启动任务，每1s执行一次

    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }


    /**
     * Also called by the handler at zero; cancelling an already cancelled task does nothing.
     */
    private fun cancelTask() {
        if (null != task) {
            task!!.cancel()
        }
    }

    override fun setPayPwd() {
        ToastUtils.showToastShort("支付密码设置成功")
        finish()
    }
}
