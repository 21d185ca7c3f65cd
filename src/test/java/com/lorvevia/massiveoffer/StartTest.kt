/*
 * Checks the cold start under Robolectric: the application, its open object store and the
 * logged-out state. It then checks that the launcher shows five tab titles and at once asks for
 * the login screen. After a login, it selects each tab in turn and checks that its fragment is
 * built.
 */
package com.lorvevia.massiveoffer

import android.os.Build
import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.ui.login.LoginActivity
import com.lorvevia.massiveoffer.presentation.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import android.view.View
import com.lorvevia.massiveoffer.util.crypto.MD5
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun appStartsOnTheTabBarAndAsksForALogin() {
        // Fails unless Robolectric runs the app at API level 35.
        assertEquals(35, Build.VERSION.SDK_INT)
        assertTrue(RuntimeEnvironment.getApplication() is BaseApplication)
        assertFalse(BaseApplication.boxStore.isClosed)
        assertFalse("nobody has logged in yet", BaseApplication.isLogin)

        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val tabs = controller.get().findViewById<TabLayout>(R.id.tl_main_tab)
            val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
            assertEquals(listOf("首页", "发现", "购物车", "店铺", "我的"), titles)
            // Without a login, the launcher starts LoginActivity by itself; opened waits for that
            // request and checks its target.
            opened(controller.get(), LoginActivity::class.java)
        }
    }

    @Test
    fun afterALoginTheTabsShowTheirScreens() {
        val main = loggedInMain()
        val tabs = main.findViewById<TabLayout>(R.id.tl_main_tab)
        for (i in 0 until 5) {
            tabs.getTabAt(i)!!.select()
            // Waits until the fragment manager holds at least i + 1 fragments, one for each tab
            // selected so far.
            idleUntil { main.supportFragmentManager.fragments.size > i }
        }
        assertEquals(
            listOf("MainFragment", "FoundFragment", "ShoppingCartFragment", "StoreFragment", "MyFragment"),
            main.supportFragmentManager.fragments.filter { it.view != null }.map { it.javaClass.simpleName }
        )
    }
}
