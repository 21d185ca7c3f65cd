/*
 * Builds the main screen: a tab bar over a pager whose first page is a fixed main page and whose
 * other pages each show one category delivered to getMainPage. initView finds the views and hands
 * the fragments and titles lists to the adapter. It then asks the presenter for the main page.
 * getMainPage rebuilds those same lists in place and notifies the adapter, which reads them
 * directly. A read-only search field opens the search screen, and a share button shows a popup
 * whose actions decode a bitmap on an IO thread before sharing it on the main thread.
 */
package com.lorvevia.massiveoffer.presentation.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.BaseFragment
import com.lorvevia.massiveoffer.presentation.mvp.main.presenter.MainFragmentPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.MainFragmentView
import com.lorvevia.massiveoffer.presentation.ui.good.SearchActivity
import com.lorvevia.massiveoffer.util.share.ShareUtil
import com.lorvevia.massiveoffer.util.ui.widgets.CustomScrollViewPager
import com.lorvevia.massiveoffer.util.ui.widgets.popup.SharePopupWindow
import com.google.android.material.tabs.TabLayout
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * initView calls presenter!!, so it throws if BaseFragment has not created the presenter from
 * initPresenter by then.
 */
class MainFragment : BaseFragment<MainFragmentPresenterImpl, MainFragmentView>(), MainFragmentView {
    /**
     * This is the same list object the adapter holds. Index 0 is the main page, and index n is the
     * page titled by titles[n].
     */
    private lateinit var fragments: java.util.ArrayList<Fragment>
    /**
     * Parallel to fragments, so both lists must keep the same length. The adapter takes each tab
     * label from an entry's show.
     */
    private lateinit var titles: java.util.ArrayList<OutputData<String, DataExtra>>
    private lateinit var mAdapter: MainPagerAdapter
    private lateinit var vpFragments: CustomScrollViewPager
    private lateinit var tlTab: TabLayout
    override fun initPresenter(): MainFragmentPresenterImpl {
        return MainFragmentPresenterImpl()
    }

    override fun isInitData(): Boolean {
        return true
    }

    private lateinit var etSearch: EditText

    override fun initView() {
        // This seed entry titles the fixed first page, and getMainPage keeps it at index 0.
        titles = arrayListOf(
            OutputData(resources.getString(R.string.tab_main))
        )
        vpFragments = find(R.id.vp_fragments) as CustomScrollViewPager
        tlTab = find(com.lorvevia.massiveoffer.R.id.tl_tab) as TabLayout

        fragments = arrayListOf(
            MainPageFragment()
        )

        mAdapter = MainPagerAdapter(
            childFragmentManager,
            fragments,
            titles
        )

        vpFragments.setHorizontalScrollable(false)

        vpFragments.adapter = mAdapter
        // setupWithViewPager builds the tabs from the adapter's page titles and rebuilds them when
        // the adapter reports a data change.
        tlTab.setupWithViewPager(vpFragments)

        // The listener only logs tab events and does not change the selected page.
        tlTab.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                Log.d("TAG", "onTabReselected")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                Log.d("TAG", "onTabUnselected")
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                Log.d("TAG", "onTabSelected")
            }
        })

        // The categories come back through getMainPage, which appends one page per category after
        // the main page.
        presenter!!.getMainPage()
        vpFragments.setCurrentItem(1,true)


        etSearch = find(R.id.et_search) as EditText

        // The field only opens the search screen; typing is disabled here
        etSearch.inputType = InputType.TYPE_NULL
        etSearch.keyListener = null

        // The field itself is the shared element, named "et_search", that animates into
        // SearchActivity.
        etSearch.setOnClickListener {
            var compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                mActivity as Activity, etSearch, "et_search"
            )
            startActivity(
                Intent(
                    mActivity,
                    SearchActivity::class.java
                ), compat.toBundle()
            )

        }

        view!!.findViewById<ImageButton>(R.id.ibtn_share).setOnClickListener {
            val popup = SharePopupWindow(mActivity)
            popup.onActionShareFriends = {
                GlobalScope.launch(Dispatchers.IO){
                    val btm = BitmapFactory.decodeResource(BaseApplication.application().resources, R.mipmap.to_be_delete)
                    withContext(Dispatchers.Main){
                        ShareUtil.shareWechatMainPageSession(btm)
                    }
                }

            }
            popup.onActionShareGroup = {
                GlobalScope.launch(Dispatchers.IO){

                    val btm = BitmapFactory.decodeResource(BaseApplication.application().resources, R.mipmap.to_be_delete)

                    withContext(Dispatchers.Main){
                        ShareUtil.shareWechatMainPageGroup(btm)
                    }
                }
            }
            // The popup is centred in the window that holds the share button, with zero x and y
            // offsets.
            popup.showAtLocation(view!!.findViewById<ImageButton>(com.lorvevia.massiveoffer.R.id.ibtn_share),Gravity.CENTER, 0, 0)
        }
    }

    override fun initData() {

    }

    override fun getMainPage(list: List<OutputData<String, DataExtra>>) {
        // The main page's title and fragment are saved before clearing, so every refresh keeps
        // them at index 0.
        val mTitle = titles[0]
        val mFrag = fragments[0]

        fragments.clear()
        fragments.add(mFrag)

        titles.clear()
        titles.add(mTitle)

        titles.addAll(list)

        for (i in 1..list.size) {
            // i runs from 1 to size, so list[i - 1] lines up with titles[i]. For a list of 3,
            // entries 0..2 become pages 1..3, giving 4 pages in all. An empty list gives the range
            // 1..0, which adds nothing and leaves only the main page. Each extra must be a
            // GoodCategoryResult, or the cast throws a ClassCastException.
            fragments.add(newItemFragment(list[i - 1].extra as GoodCategoryResult))
        }


        // The adapter holds these same lists, so the new count and titles take effect after this
        // call.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The category is stored under the key "data" in the fragment's arguments, so ItemPageFragment
     * can read it again after being recreated.
     */
    private fun newItemFragment(data: Serializable): Fragment {
        val fragment = ItemPageFragment()
        val bundle = Bundle()
        bundle.putSerializable("data", data)
        fragment.arguments = bundle
        return fragment
    }

    override fun getContentView(): Int {
        return R.layout.fragment_main
    }

    companion object {
        /**
         * The adapter stores the lists it is given as references, not copies, so edits made by
         * MainFragment show up after notifyDataSetChanged.
         */
        class MainPagerAdapter(
            fm: FragmentManager,
            private val fragments: List<Fragment>,
            private val titles: List<OutputData<String, DataExtra>>
        ) : FragmentPagerAdapter(fm) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // Throws if titles is shorter than fragments, because getCount is based on the
                // fragments list.
                return titles[position].show
            }

            override fun notifyDataSetChanged() {
                super.notifyDataSetChanged()
            }

            override fun getItemPosition(obj: Any): Int {
                return super.getItemPosition(obj)
            }

            private var refreshFirst = false

        }
    }
}
