/*
 * Shows a paged, pull-to-refresh list of MinionResult entries for one of three categories, chosen
 * by the "type" intent extra. initView reads that extra, sets the title, and wires the refresh
 * layout and adapter. initData then requests page 1 through the presenter method that matches the
 * category. The presenter answers through minionListInit or minionListLoadMore, which replace or
 * extend the shared mList and notify the adapter.
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.content.Intent
import android.os.Bundle
import android.widget.ListView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.network.result.MinionResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.store.presenter.MinionsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.MinionsView
import com.lorvevia.massiveoffer.presentation.ui.store.adapter.MinionsAdapter
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout

class MinionsActivity : BaseActivity<MinionsPresenterImpl, MinionsView>(), MinionsView, BaseRefreshListener {

    /**
     * The category comes from the "type" extra and selects the title, the presenter call and the
     * code sent to the details screen. A value other than the three constants matches no branch,
     * so no title is set and no request is made.
     */
    private var directType = 0

    companion object {
        const val TYPE_DIRECT_STORE = 0
        const val TYPE_DIRECT_AGENT = 1
        const val TYPE_DIRECT_PARTNER = 2
    }

    private lateinit var mAdapter: MinionsAdapter
    /**
     * Starts with one empty MinionResult, and minionListInit puts it back after clearing, so
     * fetched rows begin at index 1.
     */
    private val mList: MutableList<MinionResult> = arrayListOf(MinionResult())
    private lateinit var lvList: ListView
    private lateinit var plList: PullToRefreshLayout
    /**
     * Page number sent with each request. It starts at 1 and refresh resets it to 1.
     */
    private var page = 1

    override fun initPresenter(): MinionsPresenterImpl {
        return MinionsPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        directType = intent.getIntExtra("type", 0)
        when (directType) {
            TYPE_DIRECT_STORE -> {
                setTitle("直招店主")
            }
            TYPE_DIRECT_AGENT -> {
                setTitle("直招经销商")
            }
            TYPE_DIRECT_PARTNER -> {
                setTitle("直招合伙人")
            }
        }
        plList = find(R.id.pl_list) as PullToRefreshLayout
        plList.setRefreshListener(this)
        initListView()
    }

    private fun initListView() {
        lvList = find(R.id.lv_list) as ListView
        mAdapter = MinionsAdapter(mActivity, mList)
        // The adapter passes an index into mList. The entry at that index and a code equal to
        // directType's constant go to MinionDetailsActivity; for example, TYPE_DIRECT_AGENT sends
        // 1.
        mAdapter.onActionViewDetails = {
            var type = 0
            when (directType) {
                TYPE_DIRECT_STORE -> { type = 0 }
                TYPE_DIRECT_AGENT -> { type = 1 }
                TYPE_DIRECT_PARTNER -> { type = 2 }
            }
            startActivity(Intent(mActivity, MinionDetailsActivity::class.java)
                .putExtra("type", type)
                .putExtra("result", mList[it]))
        }
        lvList.adapter = mAdapter
    }

    override fun initData(savedInstanceState: Bundle) {
        when(directType) {
            TYPE_DIRECT_STORE -> { presenter!!.directStoreList(PageBean(page)) }
            TYPE_DIRECT_AGENT -> { presenter!!.directAgentList(PageBean(page)) }
            TYPE_DIRECT_PARTNER -> { presenter!!.directPartnerList(PageBean(page)) }
        }
    }

    override fun minionListInit(list: List<MinionResult>) {
        plList.finishRefresh()
        mList.clear()
        // Restores the leading blank entry that mList was created with.
        mList.add(MinionResult())
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun minionListLoadMore(list: List<MinionResult>) {
        plList.finishLoadMore()
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun getContentView(): Int {
        return R.layout.activity_minions
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }

    /**
     * Pre-increments page, so the first load-more after a refresh asks for page 2;
     * minionListLoadMore then appends those rows after the existing ones.
     */
    override fun loadMore() {
        when(directType) {
            TYPE_DIRECT_STORE -> { presenter!!.directStoreList(PageBean(++page)) }
            TYPE_DIRECT_AGENT -> { presenter!!.directAgentList(PageBean(++page)) }
            TYPE_DIRECT_PARTNER -> { presenter!!.directPartnerList(PageBean(++page)) }
        }
    }

    override fun refresh() {
        page = 1
        when(directType) {
            TYPE_DIRECT_STORE -> { presenter!!.directStoreList(PageBean(page)) }
            TYPE_DIRECT_AGENT -> { presenter!!.directAgentList(PageBean(page)) }
            TYPE_DIRECT_PARTNER -> { presenter!!.directPartnerList(PageBean(page)) }
        }
    }
}
