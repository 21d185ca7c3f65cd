/*
 * Binds a phone number: the presenter sends an SMS code for the entered number or submits the
 * number and code, and bindPhone then returns result code 1 and closes. When the presenter reports
 * a sent code through getSmsCode, a TimerTask on the activity's Timer posts a TIMING message each
 * second. The Handler receives those ticks on the thread that created it, counts down on the
 * resend label with its click listener removed, and at zero restores the label and listener. The
 * Handler reaches the activity only through a weak reference, and onDestroy cancels the Timer.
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
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.BindPhonePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.BindPhoneView
import com.lorvevia.massiveoffer.R

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class BindPhoneActivity : BaseActivity<BindPhonePresenterImpl, BindPhoneView>(), BindPhoneView {

    private lateinit var ivBack: AppCompatImageView

    private lateinit var etPhone: EditText

    private lateinit var etVerificationCode: EditText

    private lateinit var tvGetVerificationCode: TextView

    private lateinit var btnConfirm: Button

    override fun initPresenter(): BindPhonePresenterImpl {
        return BindPhonePresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        ivBack = find(R.id.iv_back)
        // The activity is the click listener for all three controls; onClick dispatches on view
        // id.
        ivBack.setOnClickListener(this)
        etPhone = find(com.lorvevia.massiveoffer.R.id.et_phone)
        etVerificationCode = find(com.lorvevia.massiveoffer.R.id.et_sms_code)
        tvGetVerificationCode = find(com.lorvevia.massiveoffer.R.id.tv_get_verification_code)
        tvGetVerificationCode.setOnClickListener(this)
        btnConfirm = find(R.id.btn_confirm)
        btnConfirm.setOnClickListener(this)

    }

    override fun initData(savedInstanceState: Bundle) {

    }

    override fun bindPhone() {
        setResult(1)
        finish()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_back -> {
                finish()
            }
            R.id.btn_confirm -> {
                // Passes the raw text of both fields; nothing here checks for empty input.
                presenter!!.bindPhone(etPhone.text.toString(), etVerificationCode.text.toString())
            }
            com.lorvevia.massiveoffer.R.id.tv_get_verification_code -> {
                presenter!!.sendSmsCode(etPhone.text.toString())
            }else -> {}
        }
    }

    /**
     * One Timer thread per screen runs every countdown task; once it is cancelled in onDestroy,
     * scheduling on it throws IllegalStateException.
     */
    private val timer = Timer()

    override fun getSmsCode() {

        // Stops any earlier countdown first, so two tasks never post ticks at the same time.
        cancelTask()
        task = object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(TIMING)
            }
        }

        // Delay 0 makes the first tick immediate, then one tick follows every 1000 ms.
        timer.schedule(task, 0, 1000)

    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    /**
     * The countdown last scheduled, or null before the first; cancelTask cancels it but keeps the
     * reference.
     */
    var task: TimerTask? = null

    private fun cancelTask() {
        task?.let {
            it.cancel()
        }
    }

    private val handler = LeakAvoidHandler(this)

    companion object {
        private const val TIMING = 1

        /** 获取验证码倒计时，弱引用持有界面以避免泄漏 */
        private class LeakAvoidHandler(activity: BindPhoneActivity) : Handler() {
            private val weakReference = WeakReference(activity)
            val MAX_SECOND = 60
            /**
             * Worked count: the first tick shows 60 and leaves 59, so ticks show 60 down to 1, and
             * the 61st tick, at 0, resets to 60 and ends the countdown.
             */
            var currSeconds = MAX_SECOND
            @SuppressLint("SetTextI18n")
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Null once the activity has been collected; the tick is then dropped.
                val activity = weakReference.get()
                if (activity != null) {
                    when (msg.what) {
                        TIMING -> {
                            if (currSeconds <= 0) {
                                currSeconds = MAX_SECOND
                                activity.cancelTask()
                                activity.tvGetVerificationCode.setText(com.lorvevia.massiveoffer.R.string.get_verification_code)
                                // Re-attaching the activity as listener lets the user ask for a
                                // new code.
                                activity.tvGetVerificationCode.setOnClickListener(activity)
                            } else {
                                // Shows the count, then decrements it; clearing the listener on
                                // each tick blocks a resend while the count runs.
                                activity.tvGetVerificationCode.text = "" + currSeconds--
                                activity.tvGetVerificationCode.setOnClickListener(null)
                            }
                        }
                        else ->
                            return
                    }
                }

            }
        }
    }

    override fun getContentView(): Int {
        return com.lorvevia.massiveoffer.R.layout.activity_bind_phone
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }
}
