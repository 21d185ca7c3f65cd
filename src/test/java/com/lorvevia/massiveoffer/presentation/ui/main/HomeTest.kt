/*
 * Covers the home tab: its category tabs, the flash-sale list, pull-to-refresh and category pages.
 * It also covers sharing and buying a flash-sale good at its flash price, a flash-sale item's
 * parcel round trip with its SKUs, and the paging of a category grid by PageGridSnapHelper. Each
 * UI test starts from loggedInMain and waits with idleUntil for the test server's answers. What
 * the app sent is then checked by reading the server's state.
 */
package com.lorvevia.massiveoffer.presentation.ui.main

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.RushBListItemResult
import com.lorvevia.massiveoffer.data.network.result.SkuClassItemResult
import com.lorvevia.massiveoffer.data.network.result.SkuClassResult
import com.lorvevia.massiveoffer.data.network.result.SkuPriceResult
import com.lorvevia.massiveoffer.presentation.ui.order.OrderConfirmActivity
import com.lorvevia.massiveoffer.presentation.ui.order.PayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.lorvevia.massiveoffer.presentation.ui.order.address

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {

    @Test
    fun theHomeTabShowsTheCategoriesAndTheFlashSales() {
        val main = loggedInMain()
        val home = main.supportFragmentManager.fragments.first { it is MainFragment }
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tl_tab)
        // Waiting for the count first means the tab names are read only after the categories have
        // arrived.
        idleUntil { tabs.tabCount == 3 }
        assertEquals(listOf("首页", "美妆个护", "食品保健"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // the discount card with its word, and the flash sale of the seeded catalogue
        idleUntil { home.requireView().findViewById<TextView>(R.id.tv_title_act).text == "特价好物 限时抢购" }
        idleUntil { texts(home.requireView().findViewById(R.id.rv_rush_b)).contains("口红限时秒杀") }

        // pulled down, the page loads again and the refresh ends with the answer
        val refresh = home.childFragmentManager.fragments.first { it is MainPageFragment }.requireView().findViewById<SmartRefreshLayout>(R.id.srl_list)
        // Every state the layout passes through is kept, because RefreshFinish is brief and may
        // already be back at None by the time idleUntil looks.
        val states = mutableListOf<RefreshState>()
        refresh.setOnMultiListener(object : SimpleMultiListener() {
            override fun onStateChanged(layout: RefreshLayout, old: RefreshState, new: RefreshState) { states.add(new) }
        })
        // autoRefresh reports whether it started, and waiting for None first gives it an idle
        // layout to start from.
        idleUntil { refresh.state == RefreshState.None }
        assertTrue(refresh.autoRefresh())
        // Both conditions must hold: the finish was seen and the layout has come back to rest, so
        // the reload is complete.
        idleUntil { RefreshState.RefreshFinish in states && refresh.state == RefreshState.None }

        tabs.getTabAt(1)!!.select()
        // Only the visible ItemPageFragment belongs to the selected tab, because other category
        // pages may still be alive in the child manager.
        val category = home.childFragmentManager.fragments.first { it is ItemPageFragment && it.isVisible }
        idleUntil { texts(category.requireView()).containsAll(listOf("面部护理", "保湿面霜")) }
    }

    @Test
    fun aFlashSaleOpensItsDetailsAndIsBoughtAtTheFlashPrice() {
        val user = server.state.newUser("13800000001")
        // The address seeded here is the one the confirmation screen must show before paying.
        server.address(user)
        // a WeChat app on the device, to take the share
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val main = loggedInMain()
        val home = main.supportFragmentManager.fragments.first { it is MainFragment }
        // The page is searched by text until the flash sale appears, since a MainPageFragment can
        // exist before its list has loaded.
        idleUntil { home.childFragmentManager.fragments.any { it is MainPageFragment && texts(it.requireView()).contains("口红限时秒杀") } }
        val page = home.childFragmentManager.fragments.first { it is MainPageFragment }
        clickText(page.requireView(), "口红限时秒杀")
        val details = opened(main, RushBDetailsActivity::class.java)
        // the good's own answer: its flash price (the recommended goods below may show its name first)
        idleUntil { details.findViewById<TextView>(R.id.tv_money_store).text == "¥99.00" }

        // shared to WeChat at the flash price
        click(details, R.id.ibtn_share)
        // The share menu is a popup window, so it is reached through the application's shadow
        // rather than the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_friends).performClick()
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.extras!!
        // The shared text is looked for under any extra key, so the check does not depend on the
        // key that carries it; it must be the name, two spaces, then the flash price.
        assertTrue(sent.keySet().any { sent.get(it) == "口红  ¥99.00" })

        // bought now: confirmed and charged at the flash price
        click(details, R.id.tv_buy)
        val confirm = opened(details, OrderConfirmActivity::class.java)
        idleUntil { confirm.findViewById<TextView>(R.id.tv_user_name).text == "张三" }
        assertEquals("¥99.00", confirm.findViewById<TextView>(R.id.tv_money_pay).text.toString())
        click(confirm, R.id.tv_pay)
        val pay = opened(confirm, PayActivity::class.java)
        assertEquals("确认支付 ¥99.00", pay.findViewById<TextView>(R.id.tv_confirm).text.toString())
        // The server's single order confirms that the charged price matches the one shown on
        // screen.
        assertEquals("99.00", server.state.orders.single().pay_price.toPlainString())
    }

    @Test
    fun aFlashSaleKeepsItsSkusThroughAParcel() {
        val item = RushBListItemResult(flash_sale_id = 7, goods_name = "口红",
            sku_info = mutableListOf(SkuClassResult("颜色", listOf(SkuClassItemResult(1, "红")))),
            sku_price_info = mutableListOf(SkuPriceResult(goods_price_id = 3, key = "1", key_name = "红")))
        // Writing the item and rewinding to position 0 before reading it back makes the equality
        // check cover the nested SKU lists.
        val parcel = Parcel.obtain()
        parcel.writeParcelable(item, 0)
        parcel.setDataPosition(0)
        assertEquals(item, parcel.readParcelable<RushBListItemResult>(RushBListItemResult::class.java.classLoader))
        parcel.recycle()
    }

    @Test
    fun aFlingTurnsTheCategoryGridByOnePage() {
        // a category page's grid: two rows, four columns to a page, three pages
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val grid = RecyclerView(activity)
        // The grid is horizontal with span count 2, so items fill columns of two, and 24 items of
        // 200 px make 12 columns.
        val layoutManager = GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
        grid.layoutManager = layoutManager
        grid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(activity).apply { layoutParams = RecyclerView.LayoutParams(200, 200) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 24
        }
        activity.setContentView(grid, ViewGroup.LayoutParams(800, 400))
        // The grid is measured and laid out by hand at 800x400, so four 200 px columns show at
        // once, and one page of 2 rows by 4 columns holds 8 items.
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 800, 400)
        val snap = PageGridSnapHelper(2, 4)
        snap.attachToRecyclerView(grid)
        // A fling of 5000 px/s along x from the first page must stop at the next page, and with a
        // page size of 2*4 = 8 its first item is position 8.
        assertEquals("the second page starts at its first item", 8, snap.findTargetSnapPosition(layoutManager, 5000, 0))
    }
}
