package com.lorvevia.massiveoffer.presentation.ui.main

import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
    }
}
