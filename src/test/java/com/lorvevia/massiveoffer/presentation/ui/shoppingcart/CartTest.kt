package com.lorvevia.massiveoffer.presentation.ui.shoppingcart

import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shopserver.CartLine

@RunWith(RobolectricTestRunner::class)
class CartTest : AppTest() {

    @Test
    fun theCartTabListsTheCartLines() {
        val user = server.state.newUser("13800000009")
        server.state.cart.add(CartLine(server.state.nextId(), user.user_id, 201, 0, 2, 1, false))
        val main = loggedInMain("13800000009")
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(2)!!.select()
        val cart = main.supportFragmentManager.fragments.first { it is ShoppingCartFragment }
        // the line, and the total of the selected lines: 2 x 59.00
        idleUntil { texts(cart.requireView()).containsAll(listOf("坚果礼盒", "¥118.00")) }
    }
}
