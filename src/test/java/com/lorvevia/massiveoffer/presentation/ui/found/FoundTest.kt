package com.lorvevia.massiveoffer.presentation.ui.found

import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.ui.good.BrandDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.good.GoodListActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FoundTest : AppTest() {

    @Test
    fun theFoundTabOpensTheGoodsOfACategoryAndOfABrand() {
        val main = loggedInMain()
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(1)!!.select()
        val found = main.supportFragmentManager.fragments.first { it is FoundFragment }
        idleUntil { texts(found.requireView()).containsAll(listOf("美妆个护", "面部护理", "食品保健")) }
        clickText(found.requireView(), "食品保健")
        val list = opened(main, GoodListActivity::class.java)
        idleUntil { texts(list.window.decorView).contains("坚果礼盒") }
        assertFalse(texts(list.window.decorView).contains("口红"))

        found.requireView().findViewById<TabLayout>(R.id.tl_tab).getTabAt(1)!!.select()
        val brands = found.childFragmentManager.fragments.first { it is FoundBrandFragment }
        idleUntil { texts(brands.requireView()).containsAll(listOf("雪山", "Apple Farm")) }
        clickText(brands.requireView(), "雪山")
        val brand = opened(main, BrandDetailsActivity::class.java)
        idleUntil { texts(brand.window.decorView).containsAll(listOf("保湿面霜", "口红")) }
        assertFalse(texts(brand.window.decorView).contains("坚果礼盒"))
    }
}
