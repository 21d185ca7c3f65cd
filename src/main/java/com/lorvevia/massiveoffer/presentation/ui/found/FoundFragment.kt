/*
 * Builds a screen with two child fragments in a pager that cannot be swiped, linked to a tab strip
 * whose titles come from the pager's adapter. The search field is set up to take no typed input,
 * so a tap on it starts SearchActivity with a shared-element transition. The views must be looked
 * up with find and the adapter attached to the pager before the tab strip is linked to it.
 */
package com.lorvevia.massiveoffer.presentation.ui.found

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.widget.EditText
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.presentation.base.BaseFragment
import com.lorvevia.massiveoffer.presentation.mvp.found.presenter.FoundPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.found.view.FoundView
import com.lorvevia.massiveoffer.presentation.ui.good.SearchActivity
import com.lorvevia.massiveoffer.util.ui.widgets.CustomScrollViewPager
import com.google.android.material.tabs.TabLayout

class FoundFragment : BaseFragment<FoundPresenterImpl, FoundView>() , FoundView{

    override fun initPresenter(): FoundPresenterImpl {
        return FoundPresenterImpl()
    }

    /**
     * These lateinit fields are assigned only in initView, so reading them before that call
     * throws.
     */
    private lateinit var mAdapter : PagerAdapter
    private lateinit var vpFragments : CustomScrollViewPager
    private lateinit var fragments : ArrayList<Fragment>
    private lateinit var tlTab : TabLayout
    private lateinit var etSearch : EditText
    override fun initView() {
        vpFragments = find(R.id.vp_fragments) as CustomScrollViewPager
        tlTab = find(com.lorvevia.massiveoffer.R.id.tl_tab) as TabLayout

        fragments = arrayListOf()
        fragments.add(FoundClassFragment())
        fragments.add(FoundBrandFragment())
        //显示内容适配器
        mAdapter = PagerAdapter(childFragmentManager, fragments)
        // With swiping off, the tabs are the only way to change pages.
        vpFragments.setHorizontalScrollable(false) //禁止viewpager左右滑动
        // The adapter has to be attached before the tab strip is linked, so that one tab is built
        // per page with its title from getPageTitle.
        vpFragments.adapter = mAdapter
        //TabLayout指示器添加文本
        tlTab.setupWithViewPager(vpFragments)
        tlTab.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>{
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }
        })

        etSearch = find(R.id.et_search) as EditText


        // The null input type and null key listener keep the keyboard from opening and block
        // typing, so the field only reacts to clicks.
        etSearch.setInputType(InputType.TYPE_NULL)
        etSearch.setKeyListener(null)

        etSearch.setOnClickListener {
            // "et_search" is the shared-element name that links etSearch to the view of the same
            // transition name in the started activity.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                mActivity as Activity, etSearch, "et_search")
            val intent = Intent(mActivity, SearchActivity::class.java)
            startActivity(intent, options.toBundle())
        }
    }

    override fun initData() {

    }

    override fun isInitData(): Boolean {
        return true
    }

    override fun getContentView(): Int {
        return R.layout.fragment_found
    }

    class PagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
        FragmentPagerAdapter(fm) {

        /**
         * Pages follow the order of the list, so position 0 is FoundClassFragment and position 1
         * is FoundBrandFragment.
         */
        override fun getItem(i: Int): Fragment = fragments[i]
        override fun getCount(): Int = fragments.size

        /**
         * Any position other than 0 gets the second title, so with the two pages, position 0 shows
         * "分类" and position 1 shows "品牌".
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) {
                "分类"
            } else {
                "品牌"
            }
        }
    }
}
