/*
 * Walks the found tab after a login. Its category list opens GoodListActivity for one category,
 * and its brand tab opens BrandDetailsActivity for one brand; each screen is then narrowed with
 * the price filter popup. filter opens a screen's popup, fills in the lower and upper price and
 * confirms. The checks read the goods names on screen, so they depend on the catalogue the test
 * server holds.
 */
package com.lorvevia.massiveoffer.presentation.ui.found

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.ui.good.BrandDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.good.GoodListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FoundTest : AppTest() {

    @Test
    fun theFoundTabOpensTheGoodsOfACategoryAndOfABrand() {
        val main = loggedInMain()
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(1)!!.select()
        val found = main.supportFragmentManager.fragments.first { it is FoundFragment }
        // The categories come from the server, so the test waits until they are laid out before
        // clicking one.
        idleUntil { texts(found.requireView()).containsAll(listOf("美妆个护", "面部护理", "食品保健")) }
        clickText(found.requireView(), "食品保健")
        val list = opened(main, GoodListActivity::class.java)
        idleUntil { texts(list.window.decorView).contains("坚果礼盒") }
        assertFalse(texts(list.window.decorView).contains("口红"))
        // from ¥120 with no category picked: the list's own category still holds
        filter(list, R.id.tv_select, "120", "")
        // Waits both for the new good to appear and for the earlier one to go, so that the checks
        // below read the filtered list and not the old one.
        idleUntil { texts(list.window.decorView).contains("进口奶粉") && !texts(list.window.decorView).contains("坚果礼盒") }
        assertFalse(texts(list.window.decorView).contains("口红"))

        found.requireView().findViewById<TabLayout>(R.id.tl_tab).getTabAt(1)!!.select()
        val brands = found.childFragmentManager.fragments.first { it is FoundBrandFragment }
        idleUntil { texts(brands.requireView()).containsAll(listOf("雪山", "Apple Farm")) }
        clickText(brands.requireView(), "雪山")
        val brand = opened(main, BrandDetailsActivity::class.java)
        idleUntil { texts(brand.window.decorView).containsAll(listOf("保湿面霜", "口红")) }
        assertFalse(texts(brand.window.decorView).contains("坚果礼盒"))
        // up to ¥120: the brand's goods in that range, and no other brand's
        filter(brand, R.id.tv_tab_select, "0", "120")
        idleUntil { !texts(brand.window.decorView).contains("口红") }
        // Compares only the three names of interest, so other texts on the screen do not matter.
        assertEquals(listOf("保湿面霜"), texts(brand.window.decorView).filter { it in listOf("保湿面霜", "坚果礼盒", "口红") })
    }

    private fun filter(screen: Activity, button: Int, from: String, to: String) {
        click(screen, button)
        // Waits until the newest PopupWindow known to the application's shadow is showing before
        // its fields are filled in.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<EditText>(R.id.et_price_start).setText(from)
        popup.findViewById<EditText>(R.id.et_price_end).setText(to)
        popup.findViewById<View>(R.id.tv_confirm).performClick()
    }
}
