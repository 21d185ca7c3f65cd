/*
 * Tests the screens reached from a shop owner's Store tab: team and VIP counts, team income,
 * recruits, clients' orders, store orders and after-sales, sharing favourites to WeChat, and the
 * teacher's activation and QR codes. Every test starts with store(), directly or through group(),
 * which seeds a referral tree into server.state, logs in as its owner and returns the tab's view.
 * owner, client and main are only set there, so they must not be read before it runs. Screens are
 * then followed with opened() and their contents awaited with idleUntil or rows().
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.ui.main.MainActivity
import com.lorvevia.massiveoffer.presentation.ui.order.OrderListStoreActivity
import com.lorvevia.massiveoffer.presentation.ui.order.order
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.AfterSale
import shopserver.OrderApi
import shopserver.User

@RunWith(RobolectricTestRunner::class)
class StoreTest : AppTest() {

    private lateinit var owner: User
    private lateinit var client: User
    private lateinit var main: MainActivity

    /**
     * The Store tab of a shop owner who recruited a shop owner and a client; the client, and a client of
     * the recruited shop, each paid an order of 59.00.
     */
    private fun store(): View {
        owner = server.state.newUser("13800000081").apply { nickname = "店长"; user_role = 2 }
        val shop = server.state.newUser("13800000082").apply { nickname = "小店"; user_role = 2; recommend_user_id = owner.user_id.toLong() }
        // The recruited shop's client is made inline and not kept: only its paid order matters,
        // through the team figures checked in theTeamShowsItsIncome.
        OrderApi.paid(server.state, server.order(server.state.newUser("13800000084").apply { recommend_user_id = shop.user_id.toLong() }), 3)
        client = server.state.newUser("13800000083").apply { nickname = "顾客"; recommend_user_id = owner.user_id.toLong() }
        OrderApi.paid(server.state, server.order(client), 3)
        main = loggedInMain("13800000081")
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(3)!!.select()
        return main.supportFragmentManager.fragments.first { it is StoreFragment }.requireView()
    }

    private fun group(): MyGroupActivity {
        store().findViewById<View>(R.id.tv_tab_group).performClick()
        val group = opened(main, MyGroupActivity::class.java)
        // Waiting for the one recruited shop in tv_direct_store makes sure the team data has
        // loaded before any test reads the screen.
        idleUntil { group.findViewById<TextView>(R.id.tv_direct_store).text == "1" }
        return group
    }

    private fun rows(activity: android.app.Activity, atLeast: Int): ListView {
        val list = activity.findViewById<ListView>(R.id.lv_list)
        idleUntil { list.childCount >= atLeast }
        return list
    }

    @Test
    fun theStoreTabShowsTheOwner() {
        val store = store()
        idleUntil { texts(store).containsAll(listOf("店长", "店主")) }
    }

    @Test
    fun chosenFavouritesAreSharedToWeChat() {
        // a WeChat app on the device, to take the share
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val store = store()
        // The favourites are added once store() has set owner, and are still seen because
        // RecommendActivity is only opened below.
        server.state.collected(owner).addAll(listOf(101, 102))
        store.findViewById<View>(R.id.tv_tab_recommend).performClick()
        val recommend = opened(main, RecommendActivity::class.java)
        idleUntil { texts(recommend.window.decorView).containsAll(listOf("口红", "保湿面霜")) }
        // none chosen: the card still goes, with no goods
        click(recommend, R.id.tv_confirm)
        click(opened(recommend, MyShareActivity::class.java), R.id.tv_friends)
        // nextStartedActivity takes the intent off Robolectric's queue, so the assertion further
        // down sees only the second share.
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.packageName)
        // findViewById returns the first iv_icon in the tree, choosing one good, which is why the
        // list handed to MyShareActivity then has one entry.
        recommend.window.decorView.findViewById<View>(R.id.iv_icon).performClick()
        click(recommend, R.id.tv_confirm)
        val share = opened(recommend, MyShareActivity::class.java)
        assertEquals(1, share.intent.getParcelableArrayListExtra<android.os.Parcelable>("list")!!.size)
        click(share, R.id.tv_friends)
        // the mini-program card goes to the WeChat app
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.packageName)
    }

    @Test
    fun theVipLevelsCountTheTeam() {
        store().findViewById<View>(R.id.tv_tab_vip).performClick()
        val vip = opened(main, VipLevelActivity::class.java)
        // Of the owner's two recruits only the shop has user_role 2, and the shop's own recruit
        // has none, which fits 1 direct and 0 indirect.
        idleUntil { vip.findViewById<TextView>(R.id.tv_direct).text == "1" }
        assertEquals("0", vip.findViewById<TextView>(R.id.tv_indirect).text.toString())
    }

    @Test
    fun theTeamShowsItsIncome() {
        val group = group()
        // a twentieth of what the recruited shop's client paid is team income
        assertEquals("¥2.95", group.findViewById<TextView>(R.id.tv_income_group).text.toString())
        // ¥8.85 is the ¥2.95 above plus ¥5.90, a tenth of the ¥59.00 the owner's own client paid.
        assertEquals("¥8.85", group.findViewById<TextView>(R.id.tv_income_all).text.toString())
        // Only 顾客 counts here; the shop's client was recruited by the shop, not by the owner.
        assertEquals("1", group.findViewById<TextView>(R.id.tv_my_client).text.toString())
    }

    @Test
    fun aRecruitsIncomeIsShownByMonth() {
        val group = group()
        click(group, R.id.tv_title_direct_store)
        val minions = opened(group, MinionsActivity::class.java)
        // Two children are awaited because the row opened is the one at index 1.
        val list = rows(minions, 2)
        list.getChildAt(1).findViewById<View>(R.id.rl_view_details).performClick()
        val details = opened(minions, MinionDetailsActivity::class.java)
        idleUntil { details.findViewById<TextView>(R.id.tv_user_name).text == "小店" }
        // The shop made no purchase of its own, and ¥0.00 is expected here even though its client
        // paid ¥59.00.
        idleUntil { details.findViewById<TextView>(R.id.tv_sale).text == "¥0.00" }
    }

    @Test
    fun friendsAreInvitedWithTheInviteCodeQr() {
        val group = group()
        click(group, R.id.tv_confirm)
        val invite = opened(group, InviteFriendsActivity::class.java)
        assertEquals(owner.recommend_no, invite.findViewById<TextView>(R.id.tv_id).text.toString())
        // The code counts as shown once the image view holds a BitmapDrawable, not just any
        // drawable.
        idleUntil { invite.findViewById<ImageView>(R.id.niv_content).drawable is BitmapDrawable }
    }

    @Test
    fun theTeacherActivatesARecruitsClass() {
        store().findViewById<View>(R.id.tv_tab_teacher).performClick()
        val active = opened(main, MinionActiveActivity::class.java)
        val list = rows(active, 3)
        // Index 0 is left out of the search, and the row is picked by its text, 顾客, rather than by
        // position.
        val row = (1 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("顾客") }
        row.findViewById<View>(R.id.rl_view_inactivated).performClick()
        idleUntil { client.user_id in server.state.activated }
        // the teacher QR codes, from the menu the list's bar shows
        val bar = active.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tb_base)
        // The item is awaited first because performIdentifierAction returns false and opens
        // nothing for an item not yet in the menu.
        idleUntil { bar.menu.findItem(R.id.menu_qrcode) != null }
        bar.menu.performIdentifierAction(R.id.menu_qrcode, 0)
        val qr = opened(active, TeacherQrCodeActivity::class.java)
        assertEquals(2, qr.findViewById<TabLayout>(R.id.tl_tab).tabCount)
        // the shown code is saved as a picture
        val code = qr.supportFragmentManager.fragments.first { it is ActiveQrCodeFragment }.requireView()
        idleUntil { code.findViewById<ImageView>(R.id.niv_content).drawable != null }
        code.findViewById<View>(R.id.tv_save).performClick()
        // listFiles() is null when the folder does not exist, so !! fails the test if nothing was
        // saved there; the check then needs a non-empty file whose name starts with QR_.
        val saved = java.io.File(android.os.Environment.getExternalStorageDirectory(), Config.PATH_ADDRESS).listFiles()!!
        assertTrue(saved.any { it.name.startsWith("QR_") && it.length() > 0 })
    }

    @Test
    fun aClientsOrdersAreShown() {
        val group = group()
        click(group, R.id.tv_title_my_client)
        val clients = opened(group, MyClientActivity::class.java)
        val list = rows(clients, 1)
        clickText(list, "顾客")
        val orders = opened(clients, ClientOrderActivity::class.java)
        idleUntil { texts(orders.window.decorView).contains("坚果礼盒") }
    }

    @Test
    fun storeOrdersAreBrowsed() {
        store().findViewById<View>(R.id.tv_order_all).performClick()
        val orders = opened(main, OrderListStoreActivity::class.java)
        idleUntil { texts(orders.window.decorView).containsAll(listOf("坚果礼盒", "顾客")) }
        // and their after-sales
        val order = server.state.orders.single { it.user == client.user_id }
        // The after-sale is added after the order list has loaded, so 换货 can only appear if the
        // after-sales tab reads the server state again.
        server.state.afterSales.add(AfterSale(server.state.nextId(), order, 3, listOf(order.goods[0] to 1)))
        click(orders, R.id.tv_tab_refund_or_after_sale)
        idleUntil { texts(orders.window.decorView).contains("换货") }
    }
}
