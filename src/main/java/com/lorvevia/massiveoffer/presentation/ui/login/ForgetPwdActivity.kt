/*
 * Password-reset screen: it collects phone, SMS code and the new password twice and hands them to
 * the presenter. The presenter calls back getSmsCode once a code is sent and findBackPwd once the
 * reset succeeds. getSmsCode starts a TimerTask on a shared Timer that sends TIMING to a handler
 * every second. The handler counts the "get code" label down and removes its click listener until
 * the count runs out. The Timer is cancelled only in onDestroy.
 */
package com.lorvevia.massiveoffer.presentation.ui.login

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
import com.lorvevia.massiveoffer.presentation.mvp.login.presenter.ForgetPwdPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.login.view.ForgetPwdView
import com.lorvevia.massiveoffer.R
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class ForgetPwdActivity : BaseActivity<ForgetPwdPresenterImpl, ForgetPwdView>(), ForgetPwdView {
    private lateinit var ivBack: AppCompatImageView
    private lateinit var etPhone: EditText
    private lateinit var etVerificationCode: EditText
    private lateinit var tvGetVerificationCode: TextView
    private lateinit var etNewPwd: EditText
    private lateinit var etNewPwdConfirm: EditText
    private lateinit var btnConfirm: Button

    override fun initPresenter(): ForgetPwdPresenterImpl = ForgetPwdPresenterImpl()

    override fun getContentView(): Int = com.lorvevia.massiveoffer.R.layout.activity_forget_pwd

    override fun initView(savedInstanceState: Bundle) {
        ivBack = find(R.id.iv_back)
        ivBack.setOnClickListener(this)

        etPhone = find(com.lorvevia.massiveoffer.R.id.et_phone)
        etVerificationCode = find(com.lorvevia.massiveoffer.R.id.et_sms_code)
        tvGetVerificationCode = find(com.lorvevia.massiveoffer.R.id.tv_get_verification_code)
        tvGetVerificationCode.setOnClickListener(this)
        etNewPwd = find(com.lorvevia.massiveoffer.R.id.et_new_pwd)
        etNewPwdConfirm = find(com.lorvevia.massiveoffer.R.id.et_confirm_new_pwd)
        btnConfirm = find(R.id.btn_confirm)
        btnConfirm.setOnClickListener(this)


    }

    override fun initData(savedInstanceState: Bundle) {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            com.lorvevia.massiveoffer.R.id.tv_get_verification_code -> {
                presenter!!.sendSmsCode(etPhone.text.toString())
            }
            R.id.btn_confirm -> {
                presenter!!.findBackwd(
                    etPhone.text.toString(), etVerificationCode.text.toString(),
                    etNewPwd.text.toString(), etNewPwdConfirm.text.toString()
                )
            }
        }

    }

    /**
     * Holds the running countdown task so a later send can cancel it. Cancelling a TimerTask
     * leaves the Timer usable for the next schedule call.
     */
    var task: TimerTask? = null
    override fun getSmsCode() {
        // Without this, two tasks would each send TIMING every second and the label would drop
        // twice as fast.
        cancelTask()
        task = object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(TIMING)
            }
        }
        // A delay of 0 shows the first number at once, then one tick every 1000 ms.
        timer.schedule(task, 0, 1000)
    }

    override fun findBackPwd() {
        finish()
    }

    private val timer = Timer()
    override fun onDestroy() {
        // After Timer.cancel, any further schedule call throws IllegalStateException, so this
        // belongs only at the end of the activity's life.
        timer.cancel()
        super.onDestroy()
    }

    companion object {
        private const val TIMING: Int = 1

        /**
         * A nested (not inner) class that holds the activity only through a WeakReference, so
         * messages still queued don't keep a closed screen alive.
         */
        private class LeakAvoidHandler internal constructor(activity: ForgetPwdActivity) :
            Handler() {
            val MAX_SECOND = 60
            /**
             * Example: the label shows 60, 59, … 1. The next tick sees 0, resets to 60, cancels
             * the task and restores the text and listener, so one run lasts 61 ticks.
             */
            var currSeconds = MAX_SECOND

            private val weakReference: WeakReference<ForgetPwdActivity> = WeakReference(activity)

            @SuppressLint("SetTextI18n")
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val activity = weakReference.get()

                // Once the activity is collected, ticks are dropped here, but the task keeps
                // firing until the Timer is cancelled.
                if (activity != null) {
                    if (msg.what == TIMING) {
                        if (currSeconds <= 0) {
                            currSeconds = MAX_SECOND
                            activity.cancelTask()
                            activity.tvGetVerificationCode.setText(com.lorvevia.massiveoffer.R.string.get_verification_code)
                            activity.tvGetVerificationCode.setOnClickListener(activity)
                        } else {
                            // Post-decrement shows the current value, then lowers it for the next
                            // tick.
                            activity.tvGetVerificationCode.setText(currSeconds-- .toString() + "");
                            // Cleared on every tick so a second code can't be requested while
                            // counting.
                            activity.tvGetVerificationCode.setOnClickListener(null)
                        }
                    }
                }

            }
        }
    }

    private fun cancelTask() {
        if (this.task != null) {
            this.task!!.cancel()
        }
    }

    /**
     * Built while the activity is constructed, so Handler() binds to the main thread's looper.
     */
    private val handler = LeakAvoidHandler(this)


    override fun isSetStatusColor(): Boolean {
        return false
    }
}
