/*
 * Checks order confirmation reached from the cart tab. checkout() seeds a user, an optional
 * default address and one cart line for a goods id, then logs in, checks the cart out and returns
 * the main activity together with the confirmation screen. Tests then pay, check what the server
 * stored and hand results back so the cart reloads. The real-name case runs through the popup that
 * realInfo() fills.
 */
package com.lorvevia.massiveoffer.presentation.ui.order

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.ui.login.UseAgreementActivity
import com.lorvevia.massiveoffer.presentation.ui.main.MainActivity
import com.lorvevia.massiveoffer.presentation.ui.shoppingcart.ShoppingCartFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shopserver.CartLine

@RunWith(RobolectricTestRunner::class)
class OrderConfirmTest : AppTest() {

    /** The cart tab with [goodsId] in the cart, checked out: the confirmation screen. */
    private fun checkout(goodsId: Int, withAddress: Boolean = true): Pair<MainActivity, OrderConfirmActivity> {
        val user = server.state.newUser("13800000011")
        // Without this call the user has no address, which anOrderNeedsAnAddress relies on.
        if (withAddress) server.address(user)
        server.state.cart.add(CartLine(server.state.nextId(), user.user_id, goodsId, 0, 2, 1, false))
        val main = loggedInMain("13800000011")
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(2)!!.select()
        val cart = main.supportFragmentManager.fragments.first { it is ShoppingCartFragment }.requireView()
        // Waits for both the cart's rows and its total before tapping confirm, so checkout works
        // on the loaded cart.
        idleUntil { texts(cart).isNotEmpty() && cart.findViewById<TextView>(R.id.tv_money).text.isNotEmpty() }
        cart.findViewById<View>(R.id.tv_confirm).performClick()
        val confirm = opened(main, OrderConfirmActivity::class.java)
        // 张三 is the name that address() stores, so seeing it shows the default address has loaded;
        // the wait is skipped when there is no address.
        if (withAddress) idleUntil { confirm.findViewById<TextView>(R.id.tv_user_name).text == "张三" }
        return main to confirm
    }

    @Test
    fun anOrderIsConfirmedFromTheCartWhichThenReloads() {
        val (main, confirm) = checkout(201)
        assertEquals("¥118.00", confirm.findViewById<TextView>(R.id.tv_money_pay).text.toString())
        type(confirm, R.id.et_note, "请尽快发货")
        click(confirm, R.id.tv_pay)
        val pay = opened(confirm, PayActivity::class.java)
        // Tapping pay creates exactly one order on the server, holding the typed note and the
        // shown total, and removes the lines from the cart.
        val order = server.state.orders.single()
        assertEquals("请尽快发货", order.note)
        assertEquals("118.00", order.pay_price.toPlainString())
        assertTrue("the lines left the cart", server.state.cart.isEmpty())
        assertEquals("确认支付 ¥118.00", pay.findViewById<TextView>(R.id.tv_confirm).text.toString())
        // leaving the payment unpaid closes the confirmation, and the cart tab shows the emptied cart
        pay.finish()
        returnResult(confirm, pay)
        returnResult(main, confirm)
        val cart = main.supportFragmentManager.fragments.first { it is ShoppingCartFragment }.requireView()
        // The cart has reloaded once the goods' name is gone from its texts.
        idleUntil { !texts(cart).contains("坚果礼盒") }
    }

    @Test
    fun anOrderNeedsAnAddress() {
        val (_, confirm) = checkout(201, withAddress = false)
        click(confirm, R.id.tv_pay)
        assertEquals("请添加地址", toast())
        // A missing address leaves the server without any order.
        assertTrue(server.state.orders.isEmpty())
    }

    /** Gives the real-name popup 张三 and [idNo]. */
    private fun realInfo(confirm: OrderConfirmActivity, idNo: String) {
        // Opens the real-name popup; its fields are found in the latest PopupWindow, not in the
        // activity.
        click(confirm, R.id.tv_real_info_confirm)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<EditText>(R.id.et_real_name).setText("张三")
        popup.findViewById<EditText>(R.id.et_id_no).setText(idNo)
        popup.findViewById<View>(R.id.tv_confirm).performClick()
    }

    @Test
    fun goodsThatNeedRealNameDetailsTakeThemBeforeTheOrder() {
        // Goods 103 needs real-name details, so paying is blocked until they are given.
        val (_, confirm) = checkout(103)
        click(confirm, R.id.tv_pay)
        assertEquals("请先进行实名认证", toast())
        realInfo(confirm, "4401")
        // A four-character number is refused with a toast, and the popup is filled again below.
        assertEquals("请输入正确的身份证号码", toast())
        realInfo(confirm, "440104199001011234")
        // The accepted number is shown masked: its first 10 of 18 characters, 4401041990, followed
        // by eight asterisks.
        assertEquals("4401041990********", confirm.findViewById<TextView>(R.id.tv_id_no).text.toString())
        click(confirm, R.id.tv_pay)
        opened(confirm, PayActivity::class.java)
        // The identity number is saved on the user's address, and only then does the one order
        // exist.
        assertEquals("440104199001011234", server.state.addresses.single().identity_no)
        assertEquals(1, server.state.orders.size)
    }

    @Test
    fun theShoppingAgreementIsRead() {
        val (_, confirm) = checkout(201)
        click(confirm, R.id.tv_user_agreement)
        val agreement = opened(confirm, UseAgreementActivity::class.java)
        assertTrue(agreement.findViewById<TextView>(R.id.tv_content).text.startsWith("用户购物服务协议"))
    }
}
