/*
 * Shows the user's collected goods in a two-column grid, with pull-to-refresh and load-more
 * paging. mGrids is handed to MyCollectionAdapter and indexed by grid position in two places:
 * opening GoodDetailsActivity, and the adapter's delete action, which toggles the collection by
 * goods_id. Requests go through the presenter with a PageBean page number. Results come back
 * through getCollectGoodListInit, which replaces the list, or getCollectGoodListLoadMore, which
 * appends to it. The page field is shared by refresh, load-more and the toggle callback, and each
 * of them resets or advances it before sending its request.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.PageBean
import com.lorvevia.massiveoffer.data.network.result.CollectGoodInfoResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.MyCollectionPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.MyCollectionView
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.my.adapter.MyCollectionAdapter
import com.lorvevia.massiveoffer.util.ui.widgets.NestedGridView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MyCollectionActivity : BaseActivity<MyCollectionPresenterImpl, MyCollectionView>(), MyCollectionView, OnRefreshListener, OnLoadMoreListener {

    override fun isSetStatusColor(): Boolean {
        return false
    }

    /**
     * One list instance lives for the whole activity. Callers change it in place and then call
     * notifyDataSetChanged.
     */
    private val mGrids: ArrayList<CollectGoodInfoResult> = ArrayList()
    private lateinit var gvGrid: NestedGridView
    private lateinit var gridsAdapter: MyCollectionAdapter

    /**
     * The last page requested. It starts at 1, and only onLoadMore moves it forward.
     */
    private var page = 1

    override fun initPresenter(): MyCollectionPresenterImpl {
        return MyCollectionPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.my_collection)
        // The refresh layout is looked up by id on each use instead of being kept in a field. This
        // activity listens to both its refresh and its load-more gestures.
        findViewById<SmartRefreshLayout>(R.id.srl_list).setEnableNestedScroll(true) //开启嵌套滑动
        findViewById<SmartRefreshLayout>(R.id.srl_list).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.srl_list).setOnLoadMoreListener(this)

        initPhotosView()
    }

    private fun initPhotosView() {
        gvGrid = find(R.id.gv_list)
        gvGrid.numColumns = 2

        gridsAdapter = MyCollectionAdapter(mActivity, mGrids)
        // it is the grid position of the item being deleted. The toggle's result arrives in
        // swtichCollection, which reloads the list.
        gridsAdapter.onActionDelete = {
            presenter!!.switchCollection(mGrids[it].goods_id)
        }
        gvGrid.adapter = gridsAdapter

        // position indexes mGrids directly, so mGrids must match what the grid currently shows.
        gvGrid.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                startActivity(
                    Intent(mActivity, GoodDetailsActivity::class.java).putExtra(
                        "good_details_id",
                        mGrids[position].goods_id
                    )
                )
            }
    }

    override fun initData(savedInstanceState: Bundle) {
        // The first load uses PageBean's default constructor instead of the page field.
        presenter!!.getCollectGoodList(PageBean())
    }

    override fun getCollectGoodListInit(list: List<CollectGoodInfoResult>) {
        // Clearing before adding drops the items of earlier pages, so after a refresh only the
        // newly returned page remains.
        mGrids.clear()
        mGrids.addAll(list)
        gridsAdapter.notifyDataSetChanged()
        findViewById<SmartRefreshLayout>(R.id.srl_list).finishRefresh()
    }

    override fun getCollectGoodListLoadMore(list: List<CollectGoodInfoResult>) {
        mGrids.addAll(list)
        gridsAdapter.notifyDataSetChanged()
        // Ends the load-more gesture that onLoadMore started.
        findViewById<SmartRefreshLayout>(R.id.srl_list).finishLoadMore()
    }

    override fun swtichCollection(isLike: Boolean) {
        // After a collection toggle, the list is reloaded from page 1.
        page = 1
        presenter!!.getCollectGoodList(PageBean(page))
    }

    override fun getContentView(): Int {
        return R.layout.activity_my_collection
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        presenter!!.getCollectGoodList(PageBean(page))
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, e.g. after page 1 the next load asks for page
        // 2.
        page++
        presenter!!.getCollectGoodList(PageBean(page))
    }

}
