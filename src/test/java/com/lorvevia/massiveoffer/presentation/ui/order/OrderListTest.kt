/*
 * Covers the order list and the screens it opens. orders() seeds one order per given status for a
 * fresh user, logs in and opens the list from a My tab entry. row() waits for a laid-out row
 * before returning it. Each test acts on a row or on the order's details and checks both the
 * screen and the server's order state: status changes, deletion, copying the order number,
 * tracking a shipment and changing an address.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.ui.my.EditAddressActivity
import com.lorvevia.massiveoffer.presentation.ui.my.MyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.User

@RunWith(RobolectricTestRunner::class)
class OrderListTest : AppTest() {

    /**
     * Set by orders(); being lateinit, reading it before then throws.
     */
    private lateinit var user: User

    /** My orders opened from the My tab's [entry] (the title "my orders", or a status shortcut). */
    private fun orders(entry: Int = R.id.tv_title_order, vararg statuses: Int): OrderListActivity {
        user = server.state.newUser("13800000031")
        // Each status becomes one order of goods 201 at 59.00 through server.order.
        statuses.forEach { server.order(user, status = it) }
        val main = loggedInMain("13800000031")
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(4)!!.select()
        val my = main.supportFragmentManager.fragments.first { it is MyFragment }.requireView()
        my.findViewById<View>(entry).performClick()
        return opened(main, OrderListActivity::class.java)
    }

    private fun rows(list: OrderListActivity) = list.findViewById<ListView>(R.id.lv_list)

    /** The order row at [position], laid out, with its buttons. */
    private fun row(list: OrderListActivity, position: Int = 0): View {
        val lv = rows(list)
        // Waits until the row at position exists; ListView children are only the laid-out rows, so
        // a higher index would give null.
        idleUntil { lv.childCount > position }
        return lv.getChildAt(position)
    }

    @Test
    fun ordersAreBrowsedByStatus() {
        // Seeds three orders in statuses 1, 3 and 4; the unpaid shortcut should list only the
        // first.
        val list = orders(R.id.tv_order_unpaid, 1, 3, 4)
        // adapter?. lets the wait keep running while no adapter is set yet.
        idleUntil { rows(list).adapter?.count == 1 }
        assertTrue(texts(row(list)).contains("待付款"))
        click(list, R.id.tv_tab_all)
        // The all tab lists every order, three here.
        idleUntil { rows(list).adapter.count == 3 }
        click(list, R.id.tv_tab_receipting)
        // The receiving tab holds only the shipped order, whose row offers 确认收货.
        idleUntil { rows(list).adapter.count == 1 && texts(row(list)).contains("确认收货") }
    }

    @Test
    fun anOrdersDetailsShowItsGoodsCarrierAndNumber() {
        val list = orders(R.id.tv_title_order, 3)
        row(list).performClick()
        val details = opened(list, OrderDetailsActivity::class.java)
        // Waits on the carrier name that server.order sets for status 3 and up, which shows the
        // details have loaded.
        idleUntil { details.findViewById<TextView>(R.id.tv_logistics_name).text == "顺丰速运" }
        assertEquals("卖家已发货", details.findViewById<TextView>(R.id.tv_status).text.toString())
        assertTrue(texts(details.window.decorView).containsAll(listOf("坚果礼盒", "SF1234567890", "¥59.00")))
        click(details, R.id.tv_copy)
        assertEquals("已复制", toast())
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is NO followed by the order id padded to eight digits, e.g. id 7 gives
        // NO00000007.
        assertEquals(server.state.orders.single().let { "NO%08d".format(it.order_id) }, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun anUnpaidOrderIsCancelled() {
        val list = orders(R.id.tv_order_unpaid, 1)
        row(list).findViewById<View>(R.id.tv_cancel_pay).performClick()
        idleUntil { rows(list).adapter.count == 0 }
        // Cancelling sets the order's status to 0 and the unpaid list drops it, while the order
        // stays in server state.
        assertEquals(0, server.state.orders.single().order_status)
    }

    @Test
    fun aShippedOrderIsReceivedFromItsDetails() {
        val list = orders(R.id.tv_order_waiting_receipting, 3)
        row(list).performClick()
        val details = opened(list, OrderDetailsActivity::class.java)
        // Waits until the receive button is visible before tapping it.
        idleUntil { details.findViewById<View>(R.id.tv_confirm_receipted).visibility == View.VISIBLE }
        click(details, R.id.tv_confirm_receipted)
        idleUntil { details.isFinishing }
        // Receiving moves the order from status 3 to 4.
        assertEquals(4, server.state.orders.single().order_status)
        // the list moves on to the received orders
        returnResult(list, details)
        // After the result comes back, the list shows the received order with its delete button.
        idleUntil { rows(list).adapter.count == 1 && texts(row(list)).contains("删除订单") }
    }

    @Test
    fun aReceivedOrderIsDeleted() {
        val list = orders(R.id.tv_order_receipted, 4)
        row(list).findViewById<View>(R.id.tv_delete).performClick()
        idleUntil { rows(list).adapter.count == 0 }
        // Deleting only sets the deleted flag; the order remains in server state.
        assertTrue(server.state.orders.single().deleted)
    }

    @Test
    fun aShipmentIsTrackedAndACommonProblemMarkedUseful() {
        val list = orders(R.id.tv_order_waiting_receipting, 3)
        row(list).findViewById<View>(R.id.tv_view_logistics).performClick()
        val logistics = opened(list, LogisticsActivity::class.java)
        click(logistics, R.id.tv_contact)
        val contact = opened(logistics, LogisticsContactActivity::class.java)
        click(contact, R.id.tv_item)
        val problem = opened(contact, CommonProblemActivity::class.java)
        val useful = problem.findViewById<TextView>(R.id.tv_useful)
        // Keeps the current left drawable so the tap can be checked by identity: a different
        // object afterwards means the highlight changed.
        val before = useful.compoundDrawables[0]
        useful.performClick()
        assertFalse("the highlight moved", before === useful.compoundDrawables[0])
    }

    @Test
    fun aPaidOrdersAddressIsChangedForANewOne() {
        val list = orders(R.id.tv_order_paid, 2)
        row(list).findViewById<View>(R.id.tv_change_address).performClick()
        val change = opened(list, ChangeAddressActivity::class.java)
        click(change, R.id.tv_confirm)
        val edit = opened(change, EditAddressActivity::class.java)
        // The change-address confirm opens the address editor in new-address mode through its
        // is_new_address extra.
        assertTrue(edit.intent.getBooleanExtra("is_new_address", false))
    }
}
