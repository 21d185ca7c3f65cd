/*
 * Shows the user's messages in two tabs, one page at a time. A change of tab or a pull-down calls
 * refresh, which asks the presenter for page 1 of the current type, and the presenter's answer
 * replaces the list through messageListInit. A pull-up asks for the next page, and the answer is
 * appended through messageListLoadMore. Taps open a detail screen for result code 1, and a
 * matching result reloads the list.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import com.google.android.material.tabs.TabLayout
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.MessageBean
import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.MyMessagePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.MyMessageView
import com.lorvevia.massiveoffer.presentation.ui.my.adapter.MyMessageAdapter

/**
 * The message centre: system messages (type 1) and finance messages (type 2) in two tabs, paged;
 * a message opens its details, which mark it read.
 */
class MyMessageActivity : BaseActivity<MyMessagePresenterImpl, MyMessageView>(), MyMessageView, BaseRefreshListener {
    private lateinit var tlTab: TabLayout
    private lateinit var plList: PullToRefreshLayout
    private val mList = ArrayList<MessageResult>()
    private lateinit var mAdapter: MyMessageAdapter
    /**
     * Starts at 1 to match the first tab. That tab is selected when it is added, before the
     * listener exists, so the first load comes from initData and not from onTabSelected.
     */
    private var type = 1
    /**
     * The last page actually loaded. loadMore asks for page + 1 without changing it.
     */
    private var page = 1

    override fun getContentView(): Int = R.layout.activity_my_message

    override fun initPresenter(): MyMessagePresenterImpl = MyMessagePresenterImpl()

    override fun isSetStatusColor(): Boolean = false

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.message_center)
        tlTab = find(R.id.tl_tab)
        tlTab.addTab(tlTab.newTab().setText(R.string.message_system))
        tlTab.addTab(tlTab.newTab().setText(R.string.message_finance))
        tlTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab position 0 becomes type 1 and position 1 becomes type 2.
                type = tab.position + 1
                refresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        plList = find(R.id.pl_list)
        plList.setRefreshListener(this)
        mAdapter = MyMessageAdapter(mActivity, mList)
        mAdapter.onActionCommonClick = {
            startActivityForResult(
                Intent(mActivity, MessageDetailActivity::class.java).putExtra("details", mList[it]).putExtra("position", it), 1
            )
        }
        // Example: a detail of "Withdrawal, 42" splits to ["Withdrawal", " 42"] and, trimmed,
        // gives id 42. A detail with no comma, or with a non-numeric second part, gives 0.
        mAdapter.onActionFinanceClick = {
            // a finance message's detail is "<title>,<withdrawal id>"
            val withdrawId = mList[it].detail.split(",").getOrNull(1)?.trim()?.toIntOrNull() ?: 0
            startActivityForResult(
                Intent(mActivity, MessageFinanceActivity::class.java)
                    .putExtra("id", withdrawId).putExtra("msg_id", mList[it].id).putExtra("position", it), 1
            )
        }
        find<ListView>(R.id.lv_list).adapter = mAdapter
    }

    override fun initData(savedInstanceState: Bundle) {
        refresh()
    }

    override fun refresh() {
        // Goes back to the first page before the request, so a later loadMore continues from page
        // 1.
        page = 1
        presenter!!.getNetMessage(MessageBean(type, page))
    }

    override fun loadMore() {
        // If the request fails and no answer arrives, page is unchanged, so the next pull-up asks
        // for the same page again.
        presenter!!.getNetMessage(MessageBean(type, page + 1))
    }

    override fun messageListInit(list: List<MessageResult>) {
        plList.finishRefresh()
        // The whole list is replaced, so a refresh never leaves rows from an earlier type or page.
        mList.clear()
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun messageListLoadMore(list: List<MessageResult>) {
        plList.finishLoadMore()
        // An empty page leaves page where it is, so the next pull-up asks for that page again.
        // Example: with page 3 loaded, an empty answer for page 4 keeps page at 3.
        if (list.isNotEmpty()) page++
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun msgUnreadCount(type: Int, count: Int) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1 from a screen opened with request 1 reloads the list; any other
        // result keeps it as it is.
        if (requestCode == 1 && resultCode == 1) refresh()
    }
}
