/*
 * Tests the goods details screen after a login. details logs in, opens GoodDetailsActivity for a
 * goods id and waits for its title. Each test then presses one of the screen's buttons and checks
 * the server's cart or collection, or the intent that was started. The buttons covered are adding
 * to the cart, choosing a specification, buying now, calling customer service and collecting.
 */
package com.lorvevia.massiveoffer.presentation.ui.good

import android.content.Intent
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.ui.main.MainActivity
import com.lorvevia.massiveoffer.presentation.ui.shoppingcart.ShoppingCartFragment
import com.lorvevia.massiveoffer.presentation.ui.order.OrderConfirmActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
class GoodTest : AppTest() {

    private lateinit var main: MainActivity

    private fun details(goodsId: Int, name: String = "口红"): GoodDetailsActivity {
        // main is kept so that the cart test can reach the launcher's fragments.
        main = loggedInMain()
        // The screen reads the goods id from the good_details_id extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodDetailsActivity::class.java).putExtra("good_details_id", goodsId)
        val details = Robolectric.buildActivity(GoodDetailsActivity::class.java, intent).setup().get()
        // the good's own title: the recommended goods below it may show the name first
        idleUntil { details.findViewById<TextView>(R.id.tv_title).text == name }
        return details
    }

    @Test
    fun aGoodIsAddedToTheCartFromItsDetails() {
        val details = details(102)
        click(details, R.id.tv_add_to_shopping_cart)
        idleUntil { toast() == "加入购物车成功" }
        // single fails unless the cart holds exactly one line, so a second add or a leftover line
        // shows up here.
        val line = server.state.cart.single()
        assertEquals(102, line.goodsId)
        assertEquals(1, line.number)
        // the cart tab, made before, shows it
        val cart = main.supportFragmentManager.fragments.first { it is ShoppingCartFragment }
        idleUntil { texts(cart.requireView()).contains("口红") }
    }

    @Test
    fun aChosenSpecificationIsAddedToTheCart() {
        val details = details(101, "保湿面霜")
        click(details, R.id.tv_add_to_shopping_cart)
        // Goods 101 opens a specification popup instead of adding at once; picking 100ml and
        // confirming sends price id 1012.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        idleUntil { texts(popup).contains("100ml") }
        clickText(popup, "100ml")
        popup.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil { toast() == "加入购物车成功" }
        assertEquals(1012, server.state.cart.single().priceId)
    }

    @Test
    fun buyingNowGoesOnToTheOrderConfirmation() {
        val details = details(102)
        click(details, R.id.tv_buy)
        val confirm = opened(details, OrderConfirmActivity::class.java)
        idleUntil { texts(confirm.window.decorView).contains("口红") }
        // Buying now still puts a line in the server's cart, marked with fastBuy.
        assertTrue("bought now, not put in the cart", server.state.cart.single().fastBuy)
    }

    @Test
    fun customerServiceIsCalledFromAGood() {
        val details = details(102)
        click(details, R.id.tv_contact)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<View>(R.id.tv_contact).performClick()
        // No call is placed: the screen starts ACTION_DIAL with the service number, and the test
        // reads that intent.
        val dial = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4000000000", dial.dataString)
    }

    @Test
    fun aGoodIsCollectedAndUncollected() {
        val details = details(102)
        val user = server.state.userByPhone("13800000001")!!
        click(details, R.id.tv_collection)
        // The screen's goodDetails is updated from the server's answer, which sets is_collect to 1
        // and then back to 0.
        idleUntil { details.goodDetails.goods_info.is_collect == 1 }
        assertEquals(setOf(102), server.state.collected(user))
        click(details, R.id.tv_collection)
        idleUntil { details.goodDetails.goods_info.is_collect == 0 }
        assertTrue(server.state.collected(user).isEmpty())
    }
}
