/*
 * Shows a paged, pull-to-refresh list of MinionResult entries fetched through myClientList, and
 * opens ClientOrderActivity for a tapped row. initView builds the list and adapter over mList, and
 * initData requests page 1. The presenter replies through myClientListInit, which replaces the
 * rows, or myClientListLoadMore, which appends them. refresh resets page to 1 and loadMore
 * pre-increments it, so the first load-more asks for page 2.
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.content.Intent
import android.os.Bundle
import android.widget.ListView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.network.result.MinionResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.store.presenter.MyClientPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.MyClientView
import com.lorvevia.massiveoffer.presentation.ui.store.adapter.MyClientAdapter
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout

class MyClientActivity : BaseActivity<MyClientPresenterImpl, MyClientView>(), MyClientView,
    BaseRefreshListener {

    private lateinit var mList: MutableList<MinionResult>
    private lateinit var mAdapter: MyClientAdapter
    private lateinit var lvList: ListView
    private lateinit var plList: PullToRefreshLayout

    private var page = 1

    override fun initPresenter(): MyClientPresenterImpl {
        return MyClientPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle("我的客户")
        initListView()
    }

    private fun initListView() {
        plList = find(R.id.pl_list) as PullToRefreshLayout
        plList.setRefreshListener(this)
        lvList = find(R.id.lv_list) as ListView
        // mList is created here rather than at its declaration, so initListView must run before
        // any presenter callback touches mList.
        mList = ArrayList()
        mAdapter = MyClientAdapter(mActivity, mList)
        lvList.adapter = mAdapter
        // No blank entry is kept at the head of mList here, so the clicked position is used
        // directly as the index of the fetched row.
        lvList.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(mActivity, ClientOrderActivity::class.java)
                .putExtra("details", mList[position]))
        }
    }

    override fun initData(savedInstanceState: Bundle) {
        presenter!!.myClientList(PageBean(page))
    }

    override fun myClientListInit(list: List<MinionResult>) {
        plList.finishRefresh()
        mList.clear()
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun myClientListLoadMore(list: List<MinionResult>) {
        plList.finishLoadMore()
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun getContentView(): Int {
        return R.layout.activity_my_client
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }

    override fun loadMore() {
        // Increments page before sending the request, so the request always carries the page after
        // the last one loaded.
        presenter!!.myClientList(PageBean(++page))
    }

    override fun refresh() {
        page = 1
        presenter!!.myClientList(PageBean(page))
    }
}
