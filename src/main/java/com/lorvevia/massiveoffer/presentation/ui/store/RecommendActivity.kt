/*
 * Shows a two-column grid of goods loaded page by page from the presenter and lets the user pick
 * some of them to share. Pull-to-refresh and load-more ask the presenter for a page. Results come
 * back through getCollectGoodListInit, which replaces the list, or getCollectGoodListLoadMore,
 * which appends to it. Both write into mGrids, the same list the adapter draws from, so every
 * change is followed by notifyDataSetChanged. The confirm button collects the selected goods and
 * passes them on.
 */
package com.lorvevia.massiveoffer.presentation.ui.store

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.network.result.CollectGoodInfoResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.store.presenter.RecommendPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.store.view.RecommendView
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.store.adapter.SelectableGoodsAdapter
import com.lorvevia.massiveoffer.util.ui.widgets.NestedGridView
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener


class RecommendActivity : BaseActivity<RecommendPresenterImpl, RecommendView>(),
    RecommendView, OnRefreshListener, OnLoadMoreListener {
    /**
     * This list instance is handed to the adapter, so it must be mutated in place and never
     * reassigned; grid positions index straight into it.
     */
    private val mGrids: ArrayList<SelectableGoodsAdapter.SelectableGoods> = ArrayList()
    private lateinit var ivContent: NiceImageView
    private lateinit var tvName: TextView
    private lateinit var tvAccount: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var gvGrid: NestedGridView
    private lateinit var gridsAdapter: SelectableGoodsAdapter
    /**
     * Holds the last page requested. Refresh resets it to 1, and each load-more raises it before
     * asking, so after a refresh two load-mores request pages 2 and then 3.
     */
    private var page = 1
    override fun getContentView(): Int = R.layout.activity_recommed

    override fun initPresenter(): RecommendPresenterImpl = RecommendPresenterImpl()

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.recommend_goods)
        tvName = find<TextView>(com.lorvevia.massiveoffer.R.id.tv_user_name)
        tvAccount = find<TextView>(R.id.tv_account)
        ivContent = find<NiceImageView>(R.id.niv_content)
        // The refresh layout is looked up by id each time rather than kept in a field.
        findViewById<SmartRefreshLayout>(R.id.srl_list).setEnableNestedScroll(true)
        findViewById<SmartRefreshLayout>(R.id.srl_list).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.srl_list).setOnLoadMoreListener(this)
        initPhotosView()
        // Clicks on the confirm view are routed to this activity's onClick.
        tvConfirm = find<TextView>(com.lorvevia.massiveoffer.R.id.tv_confirm).apply {
            setOnClickListener(this@RecommendActivity)
        }
    }

    private fun initPhotosView() {
        gvGrid = find(R.id.gv_list)
        gvGrid.numColumns = 2
        // The adapter's callback receives the tapped position and flips that item's selected flag,
        // then redraws the grid.
        gridsAdapter = SelectableGoodsAdapter(mActivity, mGrids).apply {
            // Toggle the selection state of the tapped item
            onActionSelected = {
                val s = it
                mGrids[s].selected = !mGrids[s].selected
                gridsAdapter.notifyDataSetChanged()
            }
        }
        gvGrid.adapter = gridsAdapter
        // Item clicks open the details screen with the good's id under "good_details_id", using
        // the position as an index into mGrids.
        gvGrid.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                startActivity(Intent(mActivity, GoodDetailsActivity::class.java).apply {
                    putExtra("good_details_id",mGrids[position].value.goods_id)
                })
            }
        }
    }

    override fun initData(savedInstanceState: Bundle) {
        // The first load uses PageBean's default arguments and leaves page at 1.
        presenter!!.getCollectGoodList(PageBean())
    }

    override fun isSetStatusColor(): Boolean = false

    override fun getCollectGoodListInit(list: List<CollectGoodInfoResult>) {
        // The refresh spinner is stopped before any early return, so an empty result still ends
        // the refresh.
        findViewById<SmartRefreshLayout>(R.id.srl_list).finishRefresh()
        mGrids.clear()
        // An empty result still redraws the grid, because the list was just cleared and the old
        // items must disappear.
        if (list.isEmpty()) {
            gridsAdapter.notifyDataSetChanged()
            return
        }
        mGrids.addAll(list.map {
            SelectableGoodsAdapter.SelectableGoods(it)
        })
        gridsAdapter.notifyDataSetChanged()
    }

    override fun getCollectGoodListLoadMore(list: List<CollectGoodInfoResult>) {
        // The load-more spinner is always stopped first. An empty page returns without redrawing,
        // since mGrids is unchanged.
        findViewById<SmartRefreshLayout>(R.id.srl_list).finishLoadMore()
        if (list.isEmpty()) {
            return
        }
        mGrids.addAll(list.map {
            SelectableGoodsAdapter.SelectableGoods(it)
        })
        gridsAdapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        presenter!!.getCollectGoodList(PageBean(page))
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        presenter!!.getCollectGoodList(PageBean(page))
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.lorvevia.massiveoffer.R.id.tv_confirm -> {
                // The filter keeps grid order. If nothing is selected, an empty list is still
                // sent.
                var intent = Intent(mActivity, MyShareActivity::class.java).apply {
                    // The selected items' values are sent as a Parcelable ArrayList under "list".
                    putParcelableArrayListExtra("list", ArrayList(mGrids.filter { it.selected }.map { it.value }))
                }
                startActivity(intent)
            }
        }
    }

}
