/*
 * Hosts two QR code pages in a pager with a tab strip linked to it. initView builds the fragment
 * list in a fixed order and hands it to the nested PagerAdapter. It then links the TabLayout to
 * the pager, so the tabs take their labels from the adapter's page titles.
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BasePresenterImpl
import com.lorvevia.massiveoffer.presentation.base.BaseView
import com.lorvevia.massiveoffer.util.ui.widgets.CustomScrollViewPager
import com.google.android.material.tabs.TabLayout

//导师二维码
class TeacherQrCodeActivity : BaseActivity<BasePresenterImpl<BaseView>, BaseView>() {
    private lateinit var vpFragments: CustomScrollViewPager
    private lateinit var tlTab: TabLayout

    override fun initPresenter(): BasePresenterImpl<BaseView> = BasePresenterImpl()

    override fun getContentView(): Int = R.layout.activity_teacher_qrcode

    override fun initView(savedInstanceState: Bundle) {
        setTitle("导师二维码")
        vpFragments = find(R.id.vp_fragments)
        tlTab = find(com.lorvevia.massiveoffer.R.id.tl_tab)
        val list = ArrayList<Fragment>()
        list.add(SendQrCodeFragment())
        list.add(ActiveQrCodeFragment())
        val adapter = PagerAdapter(supportFragmentManager, list)
        vpFragments.setHorizontalScrollable(false)
        // The adapter must be attached before setupWithViewPager, because the tab layout builds
        // its tabs from the adapter's count and titles.
        vpFragments.adapter = adapter
        tlTab.setupWithViewPager(vpFragments)
    }

    override fun initData(savedInstanceState: Bundle) {

    }

    override fun isSetStatusColor(): Boolean = true

    /**
     * Serves pages straight from the given list, so page positions follow list order and the page
     * count is the list size.
     */
    class PagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        /**
         * Position 0 gets the first title and every other position gets the second. The titles
         * match the pages only while the list holds exactly the send and activate fragments, in
         * that order.
         */
        override fun getPageTitle(position: Int): CharSequence? = if (position == 0) "发送二维码" else "激活二维码"
    }
}
