/*
 * Runs the login screen, which toggles between SMS-code login and password login and hands every
 * request to LoginPresenterImpl, whose results come back through the LoginView callbacks login()
 * and getSmsCode(). initView wires all clicks to onClick and calls switchMode once, and initData
 * then tries an automatic password login for a stored account. One LeakAvoidHandler receives two
 * kinds of message: the once-a-second countdown ticks posted by the shared Timer, and the
 * authorization result from ALiLoginUtils. The screen closes only through finish(): directly with
 * result Config.LOGIN, or after SetLoginPwdActivity returns Config.REGISTER.
 */
package com.lorvevia.massiveoffer.presentation.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.data.local.source.AccountEntity_
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.login.presenter.LoginPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.login.view.LoginView
import com.lorvevia.massiveoffer.util.pay.alipay.ALiLoginUtils
import com.lorvevia.massiveoffer.util.pay.alipay.AuthResult
import com.lorvevia.massiveoffer.util.storage.SPUtil

import io.objectbox.Box
import io.objectbox.kotlin.boxFor

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class LoginActivity : BaseActivity<LoginPresenterImpl, LoginView>(), LoginView {

    /**
     * One Timer serves every countdown for the activity's lifetime. onDestroy cancels it, and a
     * cancelled Timer accepts no new tasks.
     */
    private val timer = Timer()
    private lateinit var tvTitle: TextView
    private lateinit var tvAreaCode: TextView
    private lateinit var vAreaCodeDivider: View
    private lateinit var etPhone: EditText
    private lateinit var etSecond: EditText
    private lateinit var vSecondDivider: View
    private lateinit var tvGetVerificationCode: TextView
    private lateinit var btnLogin: Button

    private lateinit var tvFordetPwd: TextView
    private lateinit var tvSwitch: TextView
    private lateinit var ibtnLoginWechat: ImageButton
    private lateinit var ibtnLoginWeibo: ImageButton

    /**
     * Created during construction on the main thread, so the handler's messages are handled there.
     * It holds the activity only weakly.
     */
    private val handler = LeakAvoidHandler(this)

    /**
     * Starts false. The switchMode call in initView flips it to true, so the screen opens in SMS
     * mode. btn_login reads it to choose between loginWithPhone and loginWithPwd.
     */
    private var withPhone = false

    override fun getContentView(): Int {
        return R.layout.activity_login
    }

    override fun initPresenter(): LoginPresenterImpl = LoginPresenterImpl()

    override fun isCache(): Boolean = false

    override fun isSetStatusColor(): Boolean = false

    override fun initView(savedInstanceState: Bundle) {
        tvTitle = find(R.id.tv_title)
        tvAreaCode = find(R.id.tv_area_code)
        vAreaCodeDivider = find(R.id.v_area_code_divider)
        etPhone = find(R.id.et_phone)
        etSecond = find(R.id.et_second)
        vSecondDivider = find(R.id.v_second_divider)
        tvGetVerificationCode = find(R.id.tv_get_verification_code)
        tvSwitch = find(R.id.tv_switch)
        tvFordetPwd = find(R.id.tv_forget_pwd)
        btnLogin = find(R.id.btn_login)
        ibtnLoginWechat = find(R.id.ibtn_login_wechat)
        // The field ibtnLoginWeibo holds the ibtn_login_alipay view, which onClick routes to
        // ALiLoginUtils.
        ibtnLoginWeibo = find(R.id.ibtn_login_alipay)

        // The activity itself is the listener, and onClick dispatches on the view id.
        tvGetVerificationCode.setOnClickListener(this)
        tvSwitch.setOnClickListener(this)
        tvFordetPwd.setOnClickListener(this)
        btnLogin.setOnClickListener(this)
        ibtnLoginWechat.setOnClickListener(this)
        ibtnLoginWeibo.setOnClickListener(this)

        val agreement = findViewById<TextView>(R.id.tv_agreement)
        agreement.setOnClickListener {
            startActivity(
                Intent(mActivity, UseAgreementActivity::class.java)
                    .putExtra(
                        "title_in_assets",
                        "海惠爆品用户注册服务协议"
                    )
                    .putExtra(
                        "time_updated",
                        "2019年07月26日更新"
                    )
            )
        }

        // The first call turns withPhone from false to true, which sets up the SMS layout.
        switchMode()
    }

    override fun initData(savedInstanceState: Bundle) {
        // With no stored id the default 0 matches no account, so nothing happens. Auto-login only
        // runs when a password was both set and kept (as its MD5, the form the login sends).
        val accountId = SPUtil.get("account_id", 0L) as Long
        val boxStore = BaseApplication.boxStore
        val aeEntityBox = boxStore.boxFor<AccountEntity>()
        // use{} closes the query after findFirst. If no account matches, initData returns without
        // doing anything.
        val account: AccountEntity =
            aeEntityBox.query().equal(AccountEntity_.__ID_PROPERTY, accountId).build().use { it.findFirst() } ?: return
        if (account.hasSetPwd && account.password.isNotEmpty()) {
            presenter!!.loginWithPwd(account.phone, account.password, true)
        }
    }

    override fun login() {
        // An account that already has a password ends the flow with result Config.LOGIN. Otherwise
        // it must set one first, under request Config.REGISTER.
        val accountId = SPUtil.get("account_id", -1L) as Long
        val boxStore = BaseApplication.boxStore
        val aeEntityBox: Box<AccountEntity> = boxStore.boxFor()
        // Expects an account to be stored under account_id by the time this callback runs.
        val accountEntity: AccountEntity = aeEntityBox.get(accountId)
        if (accountEntity.hasSetPwd) {
            setResult(Config.LOGIN)
            finish()
        } else {
            startActivityForResult(
                Intent(mActivity, SetLoginPwdActivity::class.java),
                Config.REGISTER
            )
        }
    }

    override fun getSmsCode() {
        // Timer runs on its own thread, so each tick is posted to the handler, which touches views
        // on the thread that created it. A running countdown is cancelled before its task is
        // replaced.
        cancelTask()
        // TimerTask instances cannot be rescheduled once cancelled, so each countdown gets a new
        // one.
        task = object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(TIMING)
            }
        }

        // Delay 0 and period 1000 ms make the first tick immediate. Ticks one to 60 show 60 down
        // to 1, and tick 61 (currSeconds 0) restores the label and cancels the task.
        timer.schedule(task, 0, 1000)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Sending the code only makes the request. The countdown starts when the presenter
            // calls getSmsCode back.
            R.id.tv_get_verification_code -> presenter!!.sendSmsCode(etPhone.text.toString())
            R.id.tv_switch -> switchMode()
            R.id.tv_forget_pwd -> startActivity(Intent(mActivity, ForgetPwdActivity::class.java))
            R.id.btn_login -> {
                // etSecond holds the SMS code in phone mode and the password otherwise, as
                // switchMode configures it.
                if (withPhone) presenter!!.loginWithPhone(etPhone.text.toString(), etSecond.text.toString())
                else presenter!!.loginWithPwd(etPhone.text.toString(), etSecond.text.toString())
            }
            R.id.ibtn_login_alipay -> {
                val aLiLoginUtils =
                    ALiLoginUtils(mActivity as Activity)
                // The authorization result returns to the same handler as a message with what ==
                // ALiLoginUtils.SDK_AUTH_FLAG.
                aLiLoginUtils.authV2(handler)
            }
        }
    }

    /**
     * With this empty override, the back key never leaves the screen, so the finish() calls are
     * the only exits.
     */
    override fun onBackPressed() {
        // block back key
    }

    override fun onDestroy() {
        // Stops the timer thread and drops any scheduled tick. Messages already queued are still
        // handled but find the views through the weak reference.
        timer.cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a Config.REGISTER result from the password-setup screen closes this one, with the
        // same login result as the direct path. Any other result keeps it open.
        if (requestCode == Config.REGISTER
            && resultCode == Config.REGISTER
        ) {
            setResult(Config.LOGIN)
            finish()
        }
    }

    companion object {
        /**
         * Must differ from ALiLoginUtils.SDK_AUTH_FLAG, because both arrive at one handler and are
         * told apart by msg.what.
         */
        private const val TIMING = 0x00000001

        /**
         * As a nested class in the companion, it holds no implicit reference to the activity. Only
         * the WeakReference reaches it, so a pending message does not keep a destroyed activity
         * alive.
         */
        private class LeakAvoidHandler(activity: LoginActivity) : Handler() {
            val MAX_SECOND = 60
            private val weakReference = WeakReference(activity)
            /**
             * Lives in the handler, not in the task, so the count survives task replacement. It is
             * reset to MAX_SECOND only when it reaches zero.
             */
            var currSeconds = MAX_SECOND
            @SuppressLint("SetTextI18n")
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val activity = weakReference.get()
                if (activity != null) {
                    when (msg.what) {
                        TIMING -> if (currSeconds <= 0) {
                            currSeconds = MAX_SECOND
                            activity.cancelTask()
                            activity.tvGetVerificationCode.setText(R.string.get_verification_code)
                            // Restores the click listener that the counting branch removed, so a
                            // new code can be requested.
                            activity.tvGetVerificationCode.setOnClickListener(activity)
                        } else {
                            // Post-decrement shows the current value and then lowers it: with
                            // currSeconds 60 the label reads "60" and 59 remains. Clearing the
                            // listener blocks repeat requests while counting.
                            activity.tvGetVerificationCode.text = (currSeconds--).toString() + ""
                            activity.tvGetVerificationCode.setOnClickListener(null)
                        }
                        ALiLoginUtils.SDK_AUTH_FLAG -> {

                            @Suppress("UNCHECKED_CAST")
                            val authResult =
                                AuthResult(msg.obj as Map<String, String>, true)
                            val resultStatus = authResult.resultStatus
                            val resultCode = authResult.resultCode
                            Log.e("ALiLoginActivity", "=====resultStatus=====$resultStatus")
                            Log.e("ALiLoginActivity", "=====resultCode=====$resultCode")
                            // 判断resultStatus 为“9000”且result_code
                            // 为“200”则代表授权成功，其他状态值则为授权失败
                            if ("9000" != resultStatus || "200" != resultCode) {
                                Log.e("ALiLoginActivity", "授权失败")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the running countdown task. It stays null until the first getSmsCode and keeps its
     * last value after cancellation.
     */
    var task: TimerTask? = null

    /**
     * Cancelling an already cancelled task has no effect, so calling this repeatedly is harmless.
     */
    private fun cancelTask() {
        if (task != null) {
            task!!.cancel()
        }
    }

    /*
     * 切换手机号登录、账号密码登录
     */
    private fun switchMode() {
        // Every view is set in both branches, so each toggle fully rebuilds the layout for the new
        // mode. Clearing etSecond keeps a typed code or password from carrying over.
        withPhone = !withPhone
        if (withPhone) {
            tvTitle.setText(R.string.login_or_register_with_sms)
            tvAreaCode.visibility = View.VISIBLE
            vAreaCodeDivider.visibility = View.VISIBLE
            etSecond.setText("")
            etSecond.setHint(R.string.hint_input_verification_code)
            // Number input with a plain single-line transformation shows the code unmasked.
            etSecond.inputType = InputType.TYPE_CLASS_NUMBER
            etSecond.transformationMethod = SingleLineTransformationMethod.getInstance()
            vSecondDivider.visibility = View.VISIBLE
            tvGetVerificationCode.visibility = View.VISIBLE
            tvFordetPwd.visibility = View.GONE
            tvSwitch.setText(R.string.login_with_pwd)
        } else {
            tvTitle.setText(R.string.login_with_pwd)
            tvAreaCode.visibility = View.GONE
            vAreaCodeDivider.visibility = View.GONE
            etSecond.setText("")
            etSecond.setHint(R.string.hint_input_pwd)
            // The password input type and the PasswordTransformationMethod together mask the text.
            etSecond.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            etSecond.transformationMethod = PasswordTransformationMethod.getInstance()
            vSecondDivider.visibility = View.GONE
            tvGetVerificationCode.visibility = View.GONE
            tvFordetPwd.visibility = View.VISIBLE
            tvSwitch.setText(R.string.login_or_register_with_phone)
        }
    }
}
