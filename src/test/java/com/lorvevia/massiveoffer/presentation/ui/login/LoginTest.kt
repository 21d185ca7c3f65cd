/*
 * Covers the login screens against the test shop server. start opens the launcher and the
 * LoginActivity it asks for. smsLogin asks for a code, reads it from the server's state and
 * submits it, and passwordUser creates a server account with a known password hash. The tests
 * cover SMS and password logins, phone checks, automatic re-login and the expired-login signal.
 * They also cover setting, resetting and changing a password, invite codes, the agreement and the
 * Alipay entry. account reads the local account that SPUtil's account_id points to.
 */
package com.lorvevia.massiveoffer.presentation.ui.login

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.presentation.ui.my.MyFragment
import com.lorvevia.massiveoffer.presentation.ui.my.SettingActivity
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.ui.main.MainActivity
import com.lorvevia.massiveoffer.util.crypto.MD5
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.lorvevia.massiveoffer.util.storage.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {

    private val phone = "13800000001"

    /**
     * Returns the launcher as well, since some tests hand a result back to it.
     */
    private fun start(): Pair<MainActivity, LoginActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return main to opened(main, LoginActivity::class.java)
    }

    private fun account(): AccountEntity =
        BaseApplication.boxStore.boxFor(AccountEntity::class.java).get(SPUtil["account_id", 0L] as Long)

    private fun smsLogin(login: LoginActivity) {
        type(login, R.id.et_phone, phone)
        click(login, R.id.tv_get_verification_code)
        // The server keeps the code it sent under the phone and the purpose "login"; the code
        // field is filled from there.
        idleUntil { server.state.smsCodes.containsKey(phone to "login") }
        // The button's label moving off its default shows that the countdown started, meaning the
        // app accepted the code request.
        idleUntil { login.findViewById<TextView>(R.id.tv_get_verification_code).text.toString() != "获取验证码" }
        type(login, R.id.et_second, server.state.smsCodes[phone to "login"]!!)
        click(login, R.id.btn_login)
    }

    /**
     * Server passwords are kept as the MD5 hash of the plain text, which the later checks compare
     * against.
     */
    private fun passwordUser(password: String) =
        server.state.newUser(phone).apply { this.password = MD5.getMd5(password)!! }

    @Test
    fun smsLoginOfANewUserStoresTheAccountAndAsksForAPassword() {
        val (_, login) = start()
        smsLogin(login)
        // An SMS login of an unknown phone creates the user on the server; an account id above 0
        // means the app has saved the account locally.
        idleUntil { server.state.userByPhone(phone) != null && SPUtil["account_id", 0L] as Long > 0 }
        val user = server.state.userByPhone(phone)!!
        assertEquals(user.token, account().token)
        assertEquals(user.user_id, account().userInfo.target.user_id)
        assertEquals("the SMS code is no password", "", account().password)
        // A user without a password is sent on to SetLoginPwdActivity.
        opened(login, SetLoginPwdActivity::class.java)
    }

    @Test
    fun theLoginScreenChecksThePhoneFirst() {
        val (_, login) = start()
        click(login, R.id.tv_get_verification_code)
        // Both checks run on the device: an empty phone and then a badly formed one each give a
        // toast, and no code is asked of the server.
        assertEquals("请输入手机号", toast())
        type(login, R.id.et_phone, "12345")
        click(login, R.id.tv_get_verification_code)
        assertEquals("手机号格式不正确", toast())
        assertTrue(server.state.smsCodes.isEmpty())
    }

    @Test
    fun passwordLoginReturnsToTheLauncherAndTheNextStartLogsInByItself() {
        loggedInMain(phone)
        assertTrue(BaseApplication.isLogin)
        assertEquals("only the password's hash is kept", MD5.getMd5("secret1"), account().password)

        // A new LoginActivity finishes by itself because the kept account logs in again; a
        // non-empty token shows that a new session was stored.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        idleUntil { again.isFinishing }
        assertNotEquals("a new session", "", account().token)
    }

    @Test
    fun anExpiredLoginOpensTheLoginAgain() {
        val main = loggedInMain()
        // two requests find the login expired: one login screen
        RxBus.instance.post(Config.NEED_LOGIN, Unit)
        RxBus.instance.post(Config.NEED_LOGIN, Unit)
        val login = opened(main, LoginActivity::class.java)
        // Two NEED_LOGIN posts start only one LoginActivity: once it has been taken, no further
        // start is queued.
        assertEquals(null, shadowOf(main).peekNextStartedActivity())
        // the kept password logs in again by itself
        idleUntil { login.isFinishing }
    }

    @Test
    fun aWrongPasswordIsRefused() {
        passwordUser("secret1")
        val (_, login) = start()
        click(login, R.id.tv_switch)
        type(login, R.id.et_phone, phone)
        type(login, R.id.et_second, "secret2")
        click(login, R.id.btn_login)
        idleUntil { toast() == "手机号或密码错误" }
        // A refused password keeps the login screen open.
        assertFalse(login.isFinishing)
    }

    @Test
    fun aNewUserSetsAPasswordSkipsTheInviteCodeAndIsLoggedIn() {
        val (main, login) = start()
        smsLogin(login)
        val setPwd = opened(login, SetLoginPwdActivity::class.java)
        type(setPwd, R.id.et_new_pwd, "secret1")
        type(setPwd, R.id.et_confirm_new_pwd, "secret2")
        click(setPwd, R.id.btn_confirm)
        // Mismatched fields are caught before any request, so the toast is there at once.
        assertEquals("两次输入的密码不一致", toast())
        type(setPwd, R.id.et_confirm_new_pwd, "secret1")
        click(setPwd, R.id.btn_confirm)
        idleUntil { server.state.userByPhone(phone)!!.password.isNotEmpty() }
        assertEquals(MD5.getMd5("secret1"), server.state.userByPhone(phone)!!.password)

        val invite = opened(setPwd, InviteCodeActivity::class.java)
        // tv_pass skips the invite code. Each result then goes back up the chain of screens, from
        // the invite screen to the launcher, as the system would do on closing them.
        click(invite, R.id.tv_pass)
        returnResult(setPwd, invite)
        returnResult(login, setPwd)
        returnResult(main, login)
        assertTrue(BaseApplication.isLogin)
        assertTrue(account().hasSetPwd)
        assertEquals(MD5.getMd5("secret1"), account().password)
    }

    @Test
    fun anInviteCodeBindsTheInviter() {
        val inviter = server.state.newUser("13900000009")
        val (_, login) = start()
        smsLogin(login)
        opened(login, SetLoginPwdActivity::class.java)
        // The invite screen is built directly here, without waiting for the set-password screen to
        // start it.
        val invite = Robolectric.buildActivity(InviteCodeActivity::class.java).setup().get()
        click(invite, R.id.btn_confirm)
        assertEquals("邀请码不能为空", toast())
        type(invite, R.id.et_invite_code, inviter.recommend_no)
        click(invite, R.id.btn_confirm)
        idleUntil { invite.isFinishing }
        // The inviter is found by recommend_no, and its user id becomes the new user's
        // recommend_user_id.
        assertEquals(inviter.user_id.toLong(), server.state.userByPhone(phone)!!.recommend_user_id)
        assertEquals(1, account().isRecommend)
    }

    @Test
    fun aForgottenPasswordIsSetAgainBySms() {
        passwordUser("secret1")
        val (_, login) = start()
        click(login, R.id.tv_switch)
        click(login, R.id.tv_forget_pwd)
        val forget = opened(login, ForgetPwdActivity::class.java)
        type(forget, R.id.et_phone, phone)
        click(forget, R.id.tv_get_verification_code)
        // The code for a forgotten password is kept under the purpose forget_password, apart from
        // login codes.
        idleUntil { server.state.smsCodes.containsKey(phone to "forget_password") }
        type(forget, R.id.et_sms_code, server.state.smsCodes[phone to "forget_password"]!!)
        type(forget, R.id.et_new_pwd, "secret9")
        type(forget, R.id.et_confirm_new_pwd, "secret9")
        click(forget, R.id.btn_confirm)
        idleUntil { forget.isFinishing }
        assertEquals(MD5.getMd5("secret9"), server.state.userByPhone(phone)!!.password)
    }

    @Test
    fun theLoginPasswordIsChangedFromTheOldOne() {
        val main = loggedInMain(phone)
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(4)!!.select()
        val my = main.supportFragmentManager.fragments.first { it is MyFragment }
        idleUntil { my.view != null }
        my.requireView().findViewById<View>(R.id.ibtn_setting).performClick()
        val settings = opened(main, SettingActivity::class.java)
        val rows = settings.findViewById<ListView>(R.id.lv_list)
        // Row 2 of the settings list opens ResetPwdActivity.
        rows.performItemClick(rows, 2, 2)
        val reset = opened(settings, ResetPwdActivity::class.java)
        type(reset, R.id.et_old_pwd, "secret1")
        type(reset, R.id.et_new_pwd, "secret2")
        type(reset, R.id.et_confirm_new_pwd, "secret2")
        click(reset, R.id.btn_confirm)
        idleUntil { reset.isFinishing }
        assertEquals("重置密码成功", toast())
        assertEquals(MD5.getMd5("secret2"), server.state.userByPhone(phone)!!.password)
        // The new hash is stored both on the server and in the local account.
        assertEquals(MD5.getMd5("secret2"), account().password)
    }

    @Test
    fun theAgreementOpensFromTheLoginScreen() {
        val (_, login) = start()
        click(login, R.id.tv_agreement)
        val agreement = opened(login, UseAgreementActivity::class.java)
        idleUntil { agreement.findViewById<TextView>(R.id.tv_content).text.isNotEmpty() }
        assertTrue(agreement.findViewById<TextView>(R.id.tv_content).text.startsWith("用户注册服务协议"))
    }

    @Test
    fun alipaySignInEndsCancelledAndNobodyIsLoggedIn() {
        val (_, login) = start()
        click(login, R.id.ibtn_login_alipay)
        // The end of the Alipay flow is read from the log under the tag ALiLoginActivity; the
        // login screen stays open and no account is stored.
        idleUntil { ShadowLog.getLogsForTag("ALiLoginActivity").any { it.msg == "授权失败" } }
        assertFalse(login.isFinishing)
        assertTrue(BaseApplication.boxStore.boxFor(AccountEntity::class.java).all.isEmpty())
    }
}
