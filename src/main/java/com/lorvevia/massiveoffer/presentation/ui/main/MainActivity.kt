package com.lorvevia.massiveoffer.presentation.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.main.presenter.MainPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.MainView
import com.lorvevia.massiveoffer.presentation.ui.found.FoundFragment
import com.lorvevia.massiveoffer.presentation.ui.login.LoginActivity
import com.lorvevia.massiveoffer.presentation.ui.my.MyFragment
import com.lorvevia.massiveoffer.presentation.ui.order.OrderListActivity
import com.lorvevia.massiveoffer.presentation.ui.shoppingcart.ShoppingCartFragment
import com.lorvevia.massiveoffer.presentation.ui.store.StoreFragment
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.MainPagerAdapter
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.lorvevia.massiveoffer.util.ui.widgets.CustomScrollViewPager
import io.reactivex.functions.Consumer

/**
 * The launcher: the five tabs (home, found, cart, store, me) in a pager that doesn't swipe, with
 * the tab bar at the bottom. Opens the login first when nobody is logged in, and again whenever
 * the login has expired (NEED_LOGIN).
 */
class MainActivity : BaseActivity<MainPresenterImpl, MainView>(), MainView {

    private lateinit var vpMain: CustomScrollViewPager
    private lateinit var tlMainTab: TabLayout

    private val fragments = ArrayList<Fragment>()

    /** One login screen at a time, however many requests find the login expired. */
    private var loginShown = false

    override fun getContentView(): Int {
        setSetBar(false)
        return R.layout.activity_main
    }

    override fun initPresenter(): MainPresenterImpl = MainPresenterImpl()

    /** Stays open when the other screens are closed for a new login. */
    override fun isCache(): Boolean = false

    override fun isSetStatusColor(): Boolean = false

    override fun initView(savedInstanceState: Bundle) {
        vpMain = find(R.id.vp_main)
        tlMainTab = find(R.id.tl_main_tab)
        vpMain.setHorizontalScrollable(false)
        vpMain.offscreenPageLimit = TAB_TITLES.size
        vpMain.adapter = MainPagerAdapter(supportFragmentManager, fragments)
        TAB_TITLES.forEach { tlMainTab.addTab(tlMainTab.newTab().setText(it)) }
        tlMainTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                vpMain.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun initData(savedInstanceState: Bundle) {
        val bus = RxBus.instance
        bus.toObservable(this, Config.NEED_SHOW_MAIN, Any::class.java, Consumer { selectTab(TAB_MAIN) })
        bus.toObservable(this, Config.NEED_SHOW_CART, Any::class.java, Consumer { selectTab(TAB_CART) })
        bus.toObservable(this, Config.NEED_LOGIN, Any::class.java, Consumer { startLogin() })
        bus.toObservable(this, Config.NEED_SHOW_ORDER_LIST, String::class.java, Consumer {
            // "paid" opens the paid orders, anything else the unpaid ones, as the My tab numbers them
            startActivity(Intent(this, OrderListActivity::class.java).putExtra("type", if (it == "paid") 2 else 1))
        })
        if (BaseApplication.isLogin) {
            showTabs()
        } else {
            startLogin()
        }
    }

    /** The tabs read the logged-in account, so they are made anew each time somebody logs in. */
    private fun showTabs() {
        supportFragmentManager.beginTransaction().apply { fragments.forEach { remove(it) } }.commitNow()
        fragments.clear()
        fragments.addAll(listOf(MainFragment(), FoundFragment(), ShoppingCartFragment(), StoreFragment(), MyFragment()))
        vpMain.adapter!!.notifyDataSetChanged()
        vpMain.currentItem = tlMainTab.selectedTabPosition
    }

    private fun startLogin() {
        if (loginShown) return
        loginShown = true
        startActivityForResult(Intent(this, LoginActivity::class.java), Config.NEED_LOGIN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Config.NEED_LOGIN) loginShown = false
        if (requestCode == Config.NEED_LOGIN && resultCode == Config.LOGIN) {
            BaseApplication.isLogin = true
            showTabs()
        }
    }

    private fun selectTab(position: Int) {
        tlMainTab.getTabAt(position)?.select()
    }

    override fun onDestroy() {
        RxBus.instance.unregister(this)
        super.onDestroy()
    }

    companion object {
        const val TAB_MAIN = 0
        const val TAB_CART = 2
        private val TAB_TITLES = intArrayOf(
            R.string.main_tab_main, R.string.main_tab_found, R.string.main_tab_cart,
            R.string.main_tab_store, R.string.main_tab_my
        )
    }
}
