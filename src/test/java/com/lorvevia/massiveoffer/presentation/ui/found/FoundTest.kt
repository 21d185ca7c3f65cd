package com.lorvevia.massiveoffer.presentation.ui.found

import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.AppTest
import com.lorvevia.massiveoffer.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FoundTest : AppTest() {

    @Test
    fun theFoundTabListsTheCategoriesAndTheBrands() {
        val main = loggedInMain()
        main.findViewById<TabLayout>(R.id.tl_main_tab).getTabAt(1)!!.select()
        val found = main.supportFragmentManager.fragments.first { it is FoundFragment }
        idleUntil { texts(found.requireView()).containsAll(listOf("美妆个护", "面部护理", "食品保健")) }

        found.requireView().findViewById<TabLayout>(R.id.tl_tab).getTabAt(1)!!.select()
        val brands = found.childFragmentManager.fragments.first { it is FoundBrandFragment }
        idleUntil { texts(brands.requireView()).containsAll(listOf("雪山", "Apple Farm")) }
    }
}
