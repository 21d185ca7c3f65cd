package com.lorvevia.massiveoffer.presentation.ui.main

import android.content.pm.PackageInfo
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {

    @Test
    fun theHomeTabShowsTheCategoriesAndTheFlashSales() {
        val main = loggedInMain()
        val home = main.supportFragmentManager.fragments.first { it is MainFragment }
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tl_tab)
        idleUntil { tabs.tabCount == 3 }
        assertEquals(listOf("首页", "美妆个护", "食品保健"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // the discount card with its word, and the flash sale of the seeded catalogue
        idleUntil { texts(home.requireView()).containsAll(listOf("特价好物 限时抢购", "坚果礼盒", "口红")) }

        // pulled down, the page loads again and the refresh ends with the answer
        val refresh = home.requireView().findViewById<SmartRefreshLayout>(R.id.srl_list)
        refresh.autoRefresh()
        idleUntil { refresh.state == RefreshState.Refreshing }
        idleUntil { refresh.state == RefreshState.None }

        tabs.getTabAt(1)!!.select()
        val category = home.childFragmentManager.fragments.first { it is ItemPageFragment && it.isVisible }
        idleUntil { texts(category.requireView()).containsAll(listOf("面部护理", "保湿面霜")) }
    }

    @Test
    fun aFlashSaleOpensItsDetails() {
        val main = loggedInMain()
        val home = main.supportFragmentManager.fragments.first { it is MainFragment }
        idleUntil { home.childFragmentManager.fragments.any { it is MainPageFragment && texts(it.requireView()).contains("口红限时秒杀") } }
        val page = home.childFragmentManager.fragments.first { it is MainPageFragment }
        clickText(page.requireView(), "口红限时秒杀")
        val details = opened(main, RushBDetailsActivity::class.java)
        idleUntil { texts(details.window.decorView).contains("口红") }

        // shared to WeChat at the flash price
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        click(details, R.id.ibtn_share)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_friends).performClick()
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.extras!!
        assertTrue(sent.keySet().any { sent.get(it) == "口红  ¥99.00" })
    }
}
