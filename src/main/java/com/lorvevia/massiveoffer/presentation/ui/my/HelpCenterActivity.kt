/*
 * Shows a paged, pull-to-refresh list of help entries and opens a details screen for whichever
 * entry is tapped. initView wires the refresh layout, the list view and an adapter over one shared
 * mutable list, and initData requests page 1 from the presenter. refresh resets the page counter
 * and loadMore advances it before each request. Results come back through helpCenterInit, which
 * replaces the list, or helpCenterLoadMore, which appends to it, and each change is followed by
 * notifyDataSetChanged because the adapter reads that same list instance.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.HelpCenterPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.HelpCenterView
import com.lorvevia.massiveoffer.presentation.ui.my.adapter.HelpCenterListAdapter
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout

/**
 * 帮助中心
 */
class HelpCenterActivity : BaseActivity<HelpCenterPresenterImpl, HelpCenterView>(),
    HelpCenterView, BaseRefreshListener {
    private lateinit var mList: MutableList<MessageResult>
    private lateinit var mAdapter: HelpCenterListAdapter
    /**
     * Page number of the latest request; it starts at 1 and is advanced before each load-more
     * request, so the first load-more asks for page 2.
     */
    private var page: Int = 1
    private lateinit var plList: PullToRefreshLayout
    private lateinit var lvList: ListView

    override fun initPresenter(): HelpCenterPresenterImpl {
        return HelpCenterPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.help_center)
        plList = find(R.id.pl_list) as PullToRefreshLayout
        plList.setRefreshListener(this)
        lvList = find(R.id.lv_list) as ListView
        // The adapter keeps this exact instance, so later updates mutate it in place rather than
        // assigning a new list.
        mList = ArrayList()
        mAdapter = HelpCenterListAdapter(this, mList)
        lvList!!.adapter = mAdapter
        lvList.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The tapped row's MessageResult goes under the "details" key, which
                // HelpDetailsActivity reads back; position indexes mList directly because the
                // adapter shows rows in list order.
                startActivity(
                    Intent(mActivity, HelpDetailsActivity::class.java)
                        .putExtra("details", mList!![position])
                )
            }
        }
    }

    override fun initData(savedInstanceState: Bundle) {
        presenter!!.helpCenter(PageBean(page))
    }

    override fun helpCenterInit(list: List<MessageResult>) {
        // Ends the refresh indicator, then clears before adding so a refresh never keeps rows from
        // earlier pages.
        plList!!.finishRefresh()
        mList!!.clear()
        mList!!.addAll(list)
        mAdapter!!.notifyDataSetChanged()
    }

    override fun helpCenterLoadMore(list: List<MessageResult>) {
        // Appends without clearing, so rows from earlier pages stay; an empty result leaves the
        // rows unchanged but still ends the load-more indicator.
        plList!!.finishLoadMore()
        mList!!.addAll(list)
        mAdapter!!.notifyDataSetChanged()
    }

    override fun loadMore() {
        // Pre-increment moves the counter before the request is built, e.g. from 1 to 2.
        presenter!!.helpCenter(PageBean(++page))
    }

    override fun refresh() {
        // Resetting here means the next loadMore continues from page 2.
        page = 1
        presenter!!.helpCenter(PageBean(page))
    }

    override fun getContentView(): Int {
        return R.layout.activity_help_center
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }
}
