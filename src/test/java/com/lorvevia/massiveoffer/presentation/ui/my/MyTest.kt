/*
 * Exercises the My tab and the screens it opens: profile, role and unread badge, messages and
 * withdrawal details, and profile editing with avatar upload and birthday wheels. It also covers
 * phone rebinding and the pay password by SMS, logout with another login, the about page,
 * favourites, help, customer service with feedback, and joining. my() creates a user, lets the
 * test seed the server, logs that phone in and selects the My tab. It leaves user and main set for
 * checks that compare server state with the screens. settings() builds on my(), so it also creates
 * the default user.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.GalleryPickActivity
import java.io.File
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.ui.login.LoginActivity
import com.lorvevia.massiveoffer.presentation.ui.main.MainActivity
import com.lorvevia.massiveoffer.presentation.ui.order.PayActivity
import com.lorvevia.massiveoffer.util.crypto.MD5
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.Address
import shopserver.Message
import shopserver.User
import shopserver.Withdrawal

@RunWith(RobolectricTestRunner::class)
class MyTest : AppTest() {

    /**
     * Both are set by my(), and a test must call it before reading either.
     */
    private lateinit var user: User
    private lateinit var main: MainActivity

    /** The My tab of [phone]'s launcher, after [seed] has set up the server. */
    private fun my(phone: String = "13800000051", seed: (User) -> Unit = {}): View {
        user = server.state.newUser(phone)
        seed(user)
        main = loggedInMain(phone)
        // Tab index 4 holds the MyFragment, and its view is looked up only after the select.
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(4)!!.select()
        return main.supportFragmentManager.fragments.first { it is MyFragment }.requireView()
    }

    private fun settings(): SettingActivity {
        my().findViewById<View>(R.id.ibtn_setting).performClick()
        return opened(main, SettingActivity::class.java)
    }

    /**
     * This clicks a settings row by position, passing no view and an id equal to the position.
     */
    private fun row(settings: SettingActivity, position: Int) {
        val list = settings.findViewById<ListView>(R.id.lv_list)
        list.performItemClick(null, position, position.toLong())
    }

    @Test
    fun theMyTabShowsTheProfileTheRoleAndUnreadMessages() {
        val my = my {
            it.nickname = "小明"
            // The role seeded here must show as the owner label checked below, and it also decides
            // which sections are visible.
            it.user_role = 2
            server.state.messages.add(Message(server.state.nextId(), it.user_id, 1, "欢迎", "<p>欢迎</p>"))
        }
        idleUntil { texts(my).containsAll(listOf("小明", "店主")) }
        // a shop owner sees the store's sections, and no longer the invitation to join
        assertTrue(texts(my).containsAll(listOf("店铺订单", "我的团队")))
        assertFalse(texts(my).contains("加入我们"))
        val badge = my.findViewById<ImageButton>(R.id.ibtn_message)
        // The badge is checked by its drawable's resource: with an unread message the button must
        // show xiaoxi2.
        idleUntil { badge.drawable != null && shadowOf(badge.drawable).createdFromResId == R.mipmap.xiaoxi2 }
    }

    @Test
    fun messagesAreReadInTheMessageCentre() {
        val my = my { server.state.messages.add(Message(server.state.nextId(), it.user_id, 1, "欢迎", "<p>欢迎加入</p>")) }
        my.findViewById<View>(R.id.ibtn_message).performClick()
        val centre = opened(main, MyMessageActivity::class.java)
        idleUntil { texts(centre.window.decorView).contains("欢迎") }
        clickText(centre.window.decorView, "欢迎")
        val details = opened(centre, MessageDetailActivity::class.java)
        // Opening the detail screen marks the message read on the server.
        idleUntil { server.state.messages.single().is_read == 1 }
        assertTrue(details.findViewById<TextView>(R.id.tv_date).text.isNotEmpty())
    }

    @Test
    fun aWithdrawalMessageShowsTheWithdrawal() {
        val my = my {
            val withdrawal = Withdrawal(server.state.nextId(), it.user_id, java.math.BigDecimal("100.00"), java.math.BigDecimal("300.00"))
            // paid out by the shop's staff
            withdrawal.status = 3
            withdrawal.get_time = 1767225600
            server.state.withdrawals.add(withdrawal)
            // The message body ends with the withdrawal's id after a comma.
            server.state.messages.add(Message(server.state.nextId(), it.user_id, 2, "提现申请已提交", "提现申请已提交,${withdrawal.withdraw_id}"))
        }
        my.findViewById<View>(R.id.ibtn_message).performClick()
        val centre = opened(main, MyMessageActivity::class.java)
        // Withdrawal messages are looked for on the second tab of the message centre.
        centre.findViewById<TabLayout>(R.id.tl_tab).getTabAt(1)!!.select()
        idleUntil { texts(centre.window.decorView).contains("提现申请已提交") }
        centre.window.decorView.findViewById<View>(R.id.tv_view_details).performClick()
        val finance = opened(centre, MessageFinanceActivity::class.java)
        // The amount shown is the withdrawal's first BigDecimal, 100.00, and not the 300.00.
        idleUntil { finance.findViewById<TextView>(R.id.tv_money).text == "100.00" }
        assertEquals(View.VISIBLE, finance.findViewById<View>(R.id.ll_get).visibility)
        assertTrue(finance.findViewById<TextView>(R.id.tv_time_get).text.startsWith("2026-01-01"))
        idleUntil { server.state.messages.single().is_read == 1 }
    }

    @Test
    fun theProfileIsEdited() {
        val my = my { it.nickname = "小明" }
        my.findViewById<View>(R.id.niv_header).performClick()
        val info = opened(main, UserInfoActivity::class.java)
        idleUntil { info.findViewById<TextView>(R.id.et_name).text.toString() == "小明" }
        type(info, R.id.et_name, "小红")
        // a new avatar: picked from the gallery, compressed and uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(info, R.id.niv_header)
        // Waiting until a popup holds the gallery entry avoids clicking a popup left over from an
        // earlier step.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView?.findViewById<View>(R.id.tv_gallery) != null }
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_gallery).performClick()
        val pick = opened(info, GalleryPickActivity::class.java)
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.png").apply {
            // A plain 64x64 PNG written to the cache is returned as the gallery's pick.
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val request = shadowOf(pick).nextStartedActivityForResult
        shadowOf(pick).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // the upload's answer closes the progress dialog
        idleUntil { server.state.uploads.isNotEmpty() && org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == false }
        click(info, R.id.ll_gender)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<View>(R.id.tv_woman).performClick()
        assertEquals("女", info.findViewById<TextView>(R.id.tv_gender).text.toString())
        // the birthday: the 31st of a month, then a month of 30 days on the wheels
        click(info, R.id.ll_birthday)
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        val wheels = mutableListOf<NumberPicker>()
        fun collect(view: View) { if (view is NumberPicker) wheels.add(view) else if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) } }
        collect(picker)
        fun turn(wheel: NumberPicker, value: Int) {
            val old = wheel.value
            wheel.value = value
            // NumberPicker.setValue does not notify its listener, so the listener is called by
            // hand with the old and new values, as a user's turn would do.
            shadowOf(wheel).onValueChangeListener.onValueChange(wheel, old, value)
        }
        // The three wheels are taken in view order: year, month, day.
        val (year, month, day) = wheels
        // The day is set to 31 in December, then the month to 11; November has 30 days, so the day
        // wheel must drop to 30.
        turn(year, 1990); turn(month, 12); turn(day, 31); turn(month, 11)
        assertEquals(30, day.value)
        clickText(picker, "确定")
        assertEquals("1990-11-30", info.findViewById<TextView>(R.id.tv_birthday).text.toString())
        click(info, R.id.tv_confirm)
        idleUntil { info.isFinishing }
        assertEquals("小红", user.nickname)
        // Picking the woman entry stores gender 2 on the server.
        assertEquals(2, user.gender)
        assertEquals("1990-11-30", user.birthday)
        // The avatar URL is built from the server's base URL, then uploads/, then the single
        // stored key.
        assertEquals(server.baseUrl + "uploads/" + server.state.uploads.keys.single(), user.avatar_img)
        // the header follows
        idleUntil { texts(my).contains("小红") }
    }

    @Test
    fun theBoundPhoneIsChangedBySms() {
        my().findViewById<View>(R.id.niv_header).performClick()
        val info = opened(main, UserInfoActivity::class.java)
        click(info, R.id.tv_change)
        val bind = opened(info, BindPhoneActivity::class.java)
        type(bind, R.id.et_phone, "13900000052")
        click(bind, R.id.tv_get_verification_code)
        // SMS codes are stored per phone and purpose, so the code is read from server state.
        idleUntil { server.state.smsCodes.containsKey("13900000052" to "change_phone") }
        type(bind, R.id.et_sms_code, server.state.smsCodes["13900000052" to "change_phone"]!!)
        click(bind, R.id.btn_confirm)
        idleUntil { bind.isFinishing }
        assertEquals("13900000052", user.phone)
        returnResult(info, bind)
        idleUntil { info.findViewById<TextView>(R.id.tv_phone).text.toString() == "13900000052" }
    }

    @Test
    fun thePayPasswordIsSetBySms() {
        val settings = settings()
        row(settings, 1)
        val create = opened(settings, CreatePaymentPwdActivity::class.java)
        click(create, R.id.tv_get_verification_code)
        idleUntil { server.state.smsCodes.containsKey(user.phone to "pay_password") }
        type(create, R.id.et_sms_code, server.state.smsCodes[user.phone to "pay_password"]!!)
        type(create, R.id.et_new_pwd, "12345")
        type(create, R.id.et_confirm_new_pwd, "12345")
        click(create, R.id.btn_confirm)
        // Five digits are refused with a toast and the screen stays open, so both fields are typed
        // again.
        assertEquals("支付密码必须为6位数字", toast())
        type(create, R.id.et_new_pwd, "123456")
        type(create, R.id.et_confirm_new_pwd, "123456")
        click(create, R.id.btn_confirm)
        idleUntil { create.isFinishing }
        assertEquals("支付密码设置成功", toast())
        // The server keeps the MD5 of the pay password, so the expected value hashes the same
        // digits.
        assertEquals(MD5.getMd5("123456"), user.pay_password)
    }

    @Test
    fun loggingOutAsksForALoginAtTheNextStart() {
        val settings = settings()
        click(settings, R.id.tv_logout)
        idleUntil { settings.isFinishing }
        assertEquals("", user.token)
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A fresh MainActivity with no session goes straight to the login screen.
        opened(next, LoginActivity::class.java)
        // another account logs in, and the My tab shows it
        server.state.newUser("13800000052").apply { nickname = "第二位"; password = MD5.getMd5("secret1")!! }
        // The logged-out main also opens a login screen, which is used here; its result goes back
        // to main so the My tab reloads for the new account.
        val login = opened(main, LoginActivity::class.java)
        // After the switch, et_second takes the password.
        click(login, R.id.tv_switch)
        type(login, R.id.et_phone, "13800000052")
        type(login, R.id.et_second, "secret1")
        click(login, R.id.btn_login)
        idleUntil { login.isFinishing }
        returnResult(main, login)
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(4)!!.select()
        // The fragment may be rebuilt, so any MyFragment with a view that shows the new nickname
        // is accepted.
        idleUntil { main.supportFragmentManager.fragments.any { it is MyFragment && it.view != null && texts(it.requireView()).contains("第二位") } }
    }

    @Test
    fun theAppVersionIsShown() {
        val settings = settings()
        row(settings, 4)
        val about = opened(settings, AboutUsActivity::class.java)
        assertEquals("版本号: 1.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun favouritesAreListedOpenedAndRemoved() {
        // Good 102 is seeded as the user's only favourite.
        val my = my { server.state.collected(it).add(102) }
        my.findViewById<View>(R.id.tv_tab_collection).performClick()
        val favourites = opened(main, MyCollectionActivity::class.java)
        idleUntil { texts(favourites.window.decorView).contains("口红") }
        // pushed up to page 2, which holds nothing more
        favourites.onLoadMore(favourites.findViewById(R.id.srl_list))
        clickText(favourites.window.decorView, "口红")
        // Opening the row passes the good's id, 102, under good_details_id.
        assertEquals(102, opened(favourites, com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity::class.java).intent.getIntExtra("good_details_id", 0))
        // Removal goes through the server first, and the screen is checked only after the server's
        // list is empty.
        favourites.window.decorView.findViewById<View>(R.id.iv_icon).performClick()
        idleUntil { server.state.collected(user).isEmpty() }
        // the list is loaded again from page 1, without the good
        idleUntil { !texts(favourites.window.decorView).contains("口红") }
    }

    @Test
    fun aHelpArticleIsRead() {
        my().findViewById<View>(R.id.tv_tab_help).performClick()
        val help = opened(main, HelpCenterActivity::class.java)
        idleUntil { texts(help.window.decorView).contains("如何下单") }
        clickText(help.window.decorView, "如何下单")
        val details = opened(help, HelpDetailsActivity::class.java)
        assertTrue(details.intent.hasExtra("details"))
    }

    @Test
    fun customerServiceIsCalledAndFeedbackSent() {
        my().findViewById<View>(R.id.tv_tab_contact).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<View>(R.id.tv_contact).performClick()
        // The contact entry starts a dial intent from the activity with a tel: URI.
        assertEquals("tel:4000000000", shadowOf(main).nextStartedActivity.dataString)
        popup.findViewById<View>(R.id.tv_feed_back).performClick()
        val feedback = opened(main, FeedBackActivity::class.java)
        click(feedback, R.id.tv_confirm)
        // Empty feedback is refused with a toast; after typing, the same button submits it and
        // finishes the screen.
        assertEquals("提交的反馈不能为空", toast())
        type(feedback, R.id.et_content, "希望多上新品")
        click(feedback, R.id.tv_confirm)
        assertEquals("提交成功", toast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun joiningTakesAnAddressThenThePayment() {
        val my = my {
            // The recommender is a second seeded user, and its id is converted to Long for this
            // field.
            it.recommend_user_id = server.state.newUser("13800000059").user_id.toLong()
        }
        // a recruited user sees the invitation to join, and none of a store's sections
        idleUntil { texts(my).contains("加入我们") }
        assertFalse(texts(my).contains("店铺订单"))
        my.findViewById<View>(R.id.tv_tab_join).performClick()
        val join = opened(main, JoinUsActivity::class.java)
        click(join, R.id.tv_confirm)
        // Confirming without an address is refused.
        assertEquals("请先选择地址", toast())
        // The address goes straight into server state after the join screen has opened, so only
        // the manage list, loaded later, sees it.
        Address(server.state.nextId(), user.user_id).apply {
            fields.putAll(mapOf("name" to "张三", "phone" to "13800000002", "full_address" to "中山路1号"))
            server.state.addresses.add(this)
        }
        click(join, R.id.tv_add_address)
        val choose = opened(join, AddressManageActivity::class.java)
        idleUntil { texts(choose.window.decorView).contains("张三") }
        clickText(choose.window.decorView, "张三")
        // Choosing the row returns it to the join screen, whose confirm then goes on to payment.
        returnResult(join, choose)
        click(join, R.id.tv_confirm)
        val pay = opened(join, PayActivity::class.java)
        // The pay screen shows the amount with the currency sign and two decimals.
        assertEquals("¥499.00", pay.findViewById<TextView>(R.id.tv_money).text.toString())
    }
}
