/*
 * Drives the after-sale flows from start to finish. Each test seeds the test shop server with a
 * user and one order through orders(), logs in and opens the order list from the My tab. It then
 * walks the app's screens and checks what the server recorded. The user, main and order fields are
 * lateinit and only orders() sets them, so any helper or test that reads them must call it first.
 * serviceSelect() builds on orders() to reach the goods choice for a received order, and
 * pickReason() and picture() feed the refund screens their inputs.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.ui.main.MainActivity
import com.lorvevia.massiveoffer.presentation.ui.my.MyFragment
import com.lorvevia.massiveoffer.util.ui.widgets.gallery.GalleryPickActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.AfterSale
import shopserver.Order
import shopserver.User
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AfterSaleTest : AppTest() {

    /**
     * Set by orders(); being lateinit, reading any of these three before it runs throws.
     */
    private lateinit var user: User
    private lateinit var main: MainActivity
    private lateinit var order: Order

    /** My orders of one status, opened from the My tab's [entry]. */
    private fun orders(entry: Int, status: Int, receivedDaysAgo: Int = 0, number: Int = 1): OrderListActivity {
        // The user is created under this phone number and the login below uses the same number, so
        // the two strings must match.
        user = server.state.newUser("13800000091")
        order = server.order(user, status = status, number = number)
        // server.order sets receive_actual_time to pay_time (now, in seconds) only for status 4
        // and up, so this moves receipt back by whole days: receivedDaysAgo = 8 subtracts 8 ×
        // 86400 = 691200 seconds.
        order.receive_actual_time -= receivedDaysAgo * 86400L
        main = loggedInMain("13800000091")
        // Selects tab index 4 so that MyFragment is among the fragments searched on the next line.
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(4)!!.select()
        main.supportFragmentManager.fragments.first { it is MyFragment }.requireView().findViewById<View>(entry).performClick()
        return opened(main, OrderListActivity::class.java)
    }

    /**
     * Returns the first child of any AbsListView, list or grid, and waits until one exists, since
     * getChildAt(0) gives null before the rows are laid out.
     */
    private fun row(activity: Activity, id: Int = R.id.lv_list): View {
        val list = activity.findViewById<android.widget.AbsListView>(id)
        idleUntil { list.childCount > 0 }
        return list.getChildAt(0)
    }

    /** Picks [reason] in the menu that the reason opens. */
    private fun pickReason(activity: Activity, reason: String) {
        click(activity, R.id.tv_reason)
        // The reason menu is a PopupWindow, so its content is read from the application shadow's
        // latest popup rather than from the activity's views.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        idleUntil { texts(menu).contains(reason) }
        clickText(menu, reason)
        // Confirms that the choice was written back into the reason field, not just that a menu
        // item was tapped.
        assertEquals(reason, activity.findViewById<TextView>(R.id.tv_reason).text.toString())
    }

    /** The after-sale choice for the received order's goods. */
    private fun serviceSelect(): Pair<OrderListActivity, RefundServiceSelectActivity> {
        val list = orders(R.id.tv_order_receipted, 4)
        row(list).findViewById<View>(R.id.tv_apply_after_sale).performClick()
        val select = opened(list, RefundServiceSelectActivity::class.java)
        // Tapping the refund choice before any goods are picked must only show this toast; the
        // tests tap it again once the goods are chosen.
        click(select, R.id.cl_refund_all)
        assertEquals("请先选择需要申请售后的商品", toast())
        // Selects the order's only goods line by the name its row displays.
        clickText(row(select, R.id.lv_list_goods), "坚果礼盒")
        return list to select
    }

    private fun picture(): File {
        // A 64×64 solid red PNG in cacheDir, giving the camera step real image bytes to copy into
        // the app's output URI.
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        return File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").apply {
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun aRefundOnlyIsAskedWithAReasonAndAPhoto() {
        // Grants the camera and storage permissions that the photo step uses.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Status 2 is paid but not shipped, so the order is reached through the paid shortcut.
        val list = orders(R.id.tv_order_paid, 2)
        row(list).performClick()
        val details = opened(list, OrderDetailsActivity::class.java)
        row(details, R.id.lv_list_goods).findViewById<View>(R.id.tv_confirm).performClick()
        val refund = opened(details, RefundMoneyActivity::class.java)
        // The refund amount matches server.order's default of one unit at 59.00.
        assertEquals("¥59.00", refund.findViewById<TextView>(R.id.tv_money).text.toString())
        type(refund, R.id.et_desc, "不想要了")

        // a photo: taken with the camera offered beside the pictures, compressed and uploaded
        row(refund, R.id.gv_list).findViewById<View>(R.id.iv_content).performClick()
        val pick = opened(refund, GalleryPickActivity::class.java)
        val request = shadowOf(pick).nextStartedActivityForResult
        // The gallery starts one activity for result whose intent carries initial intents;
        // single() fails unless there is exactly one, and it must be an image capture.
        val camera = request.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // Writes the PNG into the URI the app put in EXTRA_OUTPUT. The next line returns RESULT_OK
        // with null data, so the app must read the photo from that URI.
        pick.contentResolver.openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { picture().inputStream().copyTo(it) }
        shadowOf(pick).receiveResult(request.intent, Activity.RESULT_OK, null)
        // Waits until the picture grid holds two entries after the photo comes back.
        idleUntil { refund.findViewById<android.widget.AbsListView>(R.id.gv_list).adapter.count == 2 }

        click(refund, R.id.tv_confirm)
        idleUntil { refund.isFinishing }
        // single() also checks that exactly one after-sale was filed.
        val sale = server.state.afterSales.single()
        assertEquals(1, sale.af_type)
        assertEquals("不想要了", sale.content)
        // The after-sale's pictures must equal the key of the one upload on the server, so the
        // photo was uploaded once and referenced by that key.
        assertEquals(server.state.uploads.keys.single(), sale.pictures)
        // the result goes back through the details to the list, which shows the after-sales
        returnResult(details, refund)
        returnResult(list, details)
        // The row's 查看详情 button shows that the list now treats the order as having an after-sale.
        idleUntil { texts(row(list)).contains("查看详情") }
    }

    @Test
    fun aReturnAndRefundIsAskedAfterReceipt() {
        val (_, select) = serviceSelect()
        // serviceSelect has already picked the goods, so this second tap on the refund choice
        // opens the form.
        click(select, R.id.cl_refund_all)
        val refund = opened(select, RefundAllActivity::class.java)
        pickReason(refund, "商品质量问题")
        click(refund, R.id.tv_confirm)
        idleUntil { refund.isFinishing }
        val sale = server.state.afterSales.single()
        // A return and refund is recorded as af_type 2, and its reason comes from the popup menu
        // rather than free text.
        assertEquals(2, sale.af_type)
        assertEquals("商品质量问题", sale.reason)
    }

    @Test
    fun anExchangeIsAsked() {
        val (_, select) = serviceSelect()
        click(select, R.id.cl_refund_goods)
        val change = opened(select, ChangeGoodsActivity::class.java)
        click(change, R.id.tv_confirm)
        idleUntil { change.isFinishing }
        // An exchange is recorded as af_type 3; confirming it here takes no reason or photo.
        assertEquals(3, server.state.afterSales.single().af_type)
    }

    @Test
    fun anAfterSaleIsOnlyAskedWithinSevenDaysOfReceipt() {
        // Receipt is moved back eight days, beyond the seven days in the test name, so applying
        // only gives the time-limit toast.
        val list = orders(R.id.tv_order_receipted, 4, receivedDaysAgo = 8)
        row(list).findViewById<View>(R.id.tv_apply_after_sale).performClick()
        assertEquals("超出售后申请时间", toast())
    }

    @Test
    fun myAfterSalesAreFollowedToTheirDetails() {
        // The order has two units, so the x1 checked below can only come from the after-sale's
        // quantity.
        val list = orders(R.id.tv_order_refund_or_after_sale, 2, number = 2)
        // one of the line's two units
        server.state.afterSales.add(AfterSale(server.state.nextId(), order, 1, listOf(order.goods[0] to 1)).apply { reason = "不想要了"; status = 1 })
        // Links the order line to the after-sale so that the list's after-sale tab has a record to
        // show.
        order.goods[0].after_sell_id = server.state.afterSales.single().after_sell_id
        click(list, R.id.tv_tab_refund_or_after_sale)
        row(list).findViewById<View>(R.id.tv_details).performClick()
        val details = opened(list, RefundDetailsActivity::class.java)
        idleUntil { details.findViewById<TextView>(R.id.tv_reason).text.contains("不想要了") }
        // x1 is the after-sale's quantity of 1, not the order's 2.
        assertTrue(texts(details.window.decorView).contains("x1"))
        click(details, R.id.tv_contact)
        // The contact button starts an activity whose data is a tel URI, i.e. a dial request for
        // the service number.
        assertEquals("tel:4000000000", shadowOf(details).nextStartedActivity.dataString)
    }
}
