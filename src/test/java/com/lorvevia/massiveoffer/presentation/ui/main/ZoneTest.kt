/*
 * Walks from the loaded home page into each zone screen and checks which goods each one lists. It
 * also shares the home page to the WeChat package, and sorts and filters a goods list by price.
 * home() logs in, waits until seeded goods show, and stores the MainActivity in main. The tests
 * then use main as the parent for opened, so home() must run before main is read.
 */
package com.lorvevia.massiveoffer.presentation.ui.main

import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.good.GoodListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZoneTest : AppTest() {

    /**
     * This is set only by home(), and reading it before that call throws.
     */
    private lateinit var main: MainActivity

    /** The home page, loaded. */
    private fun home(): View {
        main = loggedInMain()
        val page = main.supportFragmentManager.fragments.first { it is MainFragment }.requireView()
        idleUntil { texts(page).containsAll(listOf("坚果礼盒", "口红")) }
        return page
    }

    @Test
    fun theZonesOpenFromTheHomePage() {
        val page = home()
        // the new goods of the category the section asks for
        idleUntil { texts(page.findViewById(R.id.rv_new)).contains("核桃仁") }
        // the flash-sale zone's countdowns run on the app's one timer, not a thread of their own
        val timers = { Thread.getAllStackTraces().keys.count { it.name.startsWith("Timer-") } }
        val before = timers()
        page.findViewById<View>(R.id.iv_store_recommend).performClick()
        val rush = opened(main, RushBZoneActivity::class.java)
        assertTrue(timers() <= before)
        idleUntil { texts(rush.window.decorView).contains("口红") }

        page.findViewById<View>(R.id.cl_act).performClick()
        val discount = opened(main, DiscountZoneActivity::class.java)
        // the presale goods, and the new order goods
        idleUntil { texts(discount.window.decorView).containsAll(listOf("特价推荐", "燕窝预售")) }
        assertFalse(texts(discount.window.decorView).contains("保湿面霜"))

        page.findViewById<View>(R.id.tv_more_new).performClick()
        val single = opened(main, SingleZoneActivity::class.java)
        idleUntil { texts(single.window.decorView).contains("茶叶礼盒") }
        assertFalse(texts(single.window.decorView).contains("坚果礼盒"))

        page.findViewById<View>(R.id.tv_title_zone).performClick()
        opened(main, ZoneListActivity::class.java)

        // the activity card shows the discount zone's first good, and from its picture the way on
        idleUntil { page.findViewById<TextView>(R.id.tv_name_act_good).text == "燕窝预售" }
        page.findViewById<View>(R.id.iv_act).performClick()
        val image = opened(main, DiscountImgActivity::class.java)
        click(image, R.id.tv_confirm)
        // The picture screen's confirm opens the good's details with its id under good_details_id;
        // the default of 0 cannot pass by accident.
        assertEquals(301, opened(image, GoodDetailsActivity::class.java).intent.getIntExtra("good_details_id", 0))
    }

    @Test
    fun theHomePageIsSharedToWeChat() {
        // a WeChat app on the device, to take the share
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        home()
        val home = main.supportFragmentManager.fragments.first { it is MainFragment }.requireView()
        home.findViewById<View>(R.id.ibtn_share).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<View>(R.id.tv_group).performClick()
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        // Only the package of the started component is checked, and the share popup is again
        // reached through the application shadow.
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.packageName)
    }

    @Test
    fun aGoodsListIsSortedAndFilteredByPrice() {
        home().findViewById<View>(R.id.tv_more_zone).performClick()
        val list = opened(main, GoodListActivity::class.java)
        val root = list.window.decorView
        idleUntil { texts(root).containsAll(listOf("坚果礼盒", "口红")) }
        click(list, R.id.tv_tab_price)
        // dearest first
        idleUntil { texts(root).indexOf("进口奶粉") in 0 until texts(root).indexOf("坚果礼盒") }
        click(list, R.id.tv_select)
        // The shadow gives null until a popup has been shown, so this waits for the filter popup
        // to open.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow != null }
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // the brands to pick from come with the categories
        assertTrue(popup.findViewById<RecyclerView>(R.id.rv_list2).adapter!!.itemCount > 0)
        // With a price range of 50 to 100, the list must lose one good and the dearest one, and
        // keep the two named below.
        popup.findViewById<EditText>(R.id.et_price_start).setText("50")
        popup.findViewById<EditText>(R.id.et_price_end).setText("100")
        popup.findViewById<View>(R.id.tv_confirm).performClick()
        // Waiting for a good to disappear shows that the filtered answer has replaced the list
        // before the other checks run.
        idleUntil { !texts(root).contains("口红") }
        assertTrue(texts(root).containsAll(listOf("坚果礼盒", "保湿面霜")))
        assertFalse(texts(root).contains("进口奶粉"))
    }
}
