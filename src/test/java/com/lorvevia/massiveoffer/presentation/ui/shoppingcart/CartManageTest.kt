/*
 * Drives the shopping cart through its screens under Robolectric, seeding lines straight into
 * server.state and checking both the UI and that state after each step. The first test stays on
 * the main screen's cart tab, and the second reaches the cart from a good's details page and
 * carries on to order confirmation. Each step is followed by idleUntil on a text or on server
 * state, not by an immediate assertion.
 */
package com.lorvevia.massiveoffer.presentation.ui.shoppingcart

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.order.OrderConfirmActivity
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shopserver.CartLine

@RunWith(RobolectricTestRunner::class)
class CartManageTest : AppTest() {

    @Test
    fun theCartIsManagedLineByLine() {
        val user = server.state.newUser("13800000041")
        // The line object is kept so its number can be polled below; that check only passes if the
        // app's change lands on this same object in server.state.cart.
        val nuts = CartLine(server.state.nextId(), user.user_id, 201, 0, 2, 1, false).also { server.state.cart.add(it) }
        server.state.cart.add(CartLine(server.state.nextId(), user.user_id, 102, 0, 1, 1, false))
        val main = loggedInMain("13800000041")
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(2)!!.select()
        val cart = main.supportFragmentManager.fragments.first { it is ShoppingCartFragment }.requireView()
        val list = cart.findViewById<ListView>(R.id.smlv_list)
        val money = cart.findViewById<TextView>(R.id.tv_money)
        // The row is looked up afresh on each call, since a ListView only holds children for the
        // rows laid out and may rebuild them after a change; the wait comes first because first()
        // throws when no child holds the name.
        fun row(name: String): View {
            idleUntil { (0 until list.childCount).any { texts(list.getChildAt(it)).contains(name) } }
            return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(name) }
        }

        row("坚果礼盒").findViewById<View>(R.id.ibtn_plus).performClick()
        idleUntil { nuts.number == 3 }
        // the lipstick is left out of the total, then deleted from its swipe menu
        row("口红").findViewById<View>(R.id.iv_choose).performClick()
        // ¥177.00 is 3 × ¥59.00, the price per nut box implied by the second test's ¥118.00 for a
        // line of two, so the deselected lipstick no longer counts.
        idleUntil { money.text == "¥177.00" }
        clickText(row("口红"), "删除")
        idleUntil { server.state.cart.size == 1 }

        // edit mode: the selected lines are collected, then deleted
        cart.findViewById<View>(R.id.tv_edit).performClick()
        cart.findViewById<View>(R.id.tv_collection).performClick()
        idleUntil { server.state.collected(user).contains(201) }
        cart.findViewById<View>(R.id.tv_delete).performClick()
        idleUntil { server.state.cart.isEmpty() && list.adapter.count == 0 }
        // The second tv_edit click leaves edit mode before the confirm, which with an empty cart
        // is expected to give the toast checked next.
        cart.findViewById<View>(R.id.tv_edit).performClick()
        cart.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("请先选择购物车", toast())
    }

    @Test
    fun theCartScreenOfAGoodChecksOut() {
        val user = server.state.newUser("13800000042")
        server.state.cart.add(CartLine(server.state.nextId(), user.user_id, 201, 0, 2, 1, false))
        loggedInMain("13800000042")
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodDetailsActivity::class.java).putExtra("good_details_id", 102)
        val details = Robolectric.buildActivity(GoodDetailsActivity::class.java, intent).setup().get()
        click(details, R.id.ibtn_shopping_cart)
        val cart = opened(details, ShoppingCartEditActivity::class.java)
        idleUntil { cart.findViewById<TextView>(R.id.tv_money).text == "¥118.00" }
        click(cart, R.id.tv_confirm)
        val confirm = opened(cart, OrderConfirmActivity::class.java)
        idleUntil { texts(confirm.window.decorView).contains("坚果礼盒") }
    }
}
