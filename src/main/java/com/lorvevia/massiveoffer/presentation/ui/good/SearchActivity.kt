/*
 * Runs the product search screen, which has a history panel (ll_search) and a results area (a
 * refresh layout with a two-column grid, plus the sort bar cl_filter). Every search path edits the
 * one shared params object and passes it to SearchPresenterImpl.search: the confirm button, a
 * history tap, a sort tab, refresh and load more. The presenter answers through showGoodsInit,
 * showGoodsMore and showHistory. params is created in initData, so any handler that reads it needs
 * initData to have run.
 */
package com.lorvevia.massiveoffer.presentation.ui.good

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.good.presenter.SearchPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.good.view.SearchView
import com.lorvevia.massiveoffer.presentation.ui.good.adapter.SearchHistoryAdapter
import com.lorvevia.massiveoffer.presentation.ui.good.adapter.SearchResultAdapter
import com.lorvevia.massiveoffer.util.ui.widgets.NestedGridView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity<SearchPresenterImpl, SearchView>(), SearchView,
    OnRefreshListener, OnLoadMoreListener
{
    // Result items shown by the grid adapter; showGoodsInit replaces them and showGoodsMore
    // appends to them, each followed by notifyDataSetChanged.
    private val mGrids: ArrayList<GoodDetailsResult> = ArrayList()
    // History keywords shown by the list adapter and read back by position when a row is tapped.
    private val mList: ArrayList<String> = ArrayList()
    private lateinit var etSearch: EditText
    private lateinit var tvConfirm: TextView
    private lateinit var ivBack: ImageView

    private lateinit var tvClear: TextView
    private lateinit var lvList: ListView
    private lateinit var gvGrid: NestedGridView
    private lateinit var historyAdapter:SearchHistoryAdapter
    private lateinit var gridsAdapter:SearchResultAdapter
    private lateinit var llSearch:LinearLayout

    // Shared query; keyword, page, order and order_sort persist between searches, so a refresh or
    // history tap keeps the last chosen sort.
    private lateinit var params:GetGoodListBean

    // Sort state per tab (0 sales, 1 new, 2 price): 0 is inactive, while 1 and 2 set both the tab
    // icon and the sort direction.
    private val status = intArrayOf(0,0,0)
    private var position = 0

    override fun getContentView(): Int {
        setSetBar(false)
        return R.layout.activity_search
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }

    override fun initPresenter(): SearchPresenterImpl {
        return SearchPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        ivBack = find(com.lorvevia.massiveoffer.R.id.iv_back)
        ivBack.setOnClickListener(this)

        etSearch = find(R.id.et_search)
        // Focusing the search box returns to the history panel, hides results and the sort bar,
        // and reloads history.
        etSearch.setOnFocusChangeListener { view, b ->
            if (b){
                llSearch!!.visibility = View.VISIBLE
                srl_list.visibility = View.GONE
                cl_filter.visibility = View.GONE

                presenter!!.getHistory()
            }
        }

        tvConfirm = find(com.lorvevia.massiveoffer.R.id.tv_confirm)
        tvConfirm.setOnClickListener(this)

        llSearch = find(com.lorvevia.massiveoffer.R.id.ll_search)

        tvClear = find(R.id.tv_clear)
        tvClear.setOnClickListener(this)
        initPhotosView()
        initHistoryView()

        srl_list.setEnableNestedScroll(true)
        srl_list.setOnRefreshListener(this)
        srl_list.setOnLoadMoreListener(this)

        tv_tab_sales.setOnClickListener {
            switchTab(0)
        }

        tv_tab_new.setOnClickListener {
            switchTab(1)
        }
        tv_tab_price.setOnClickListener {
            switchTab(2)
        }


    }
    // Updates sort state, redraws all three icons and searches from page 1. A clicked sales tab
    // toggles 0 and 1; a clicked new or price tab goes 0 to 1, then alternates 1 and 2; other tabs
    // reset to 0. Example: price clicked twice gives status[2]=1 (order 3, desc), then 2 (order 3,
    // asc); sales clicked twice gives 1 (order 1, desc), then 0, also asc.
    private fun switchTab(position:Int){
        for (i in status.indices){
            if (i == position){
                if (i == 0){
                    //销量
                    status[i] = if (status[i] == 1) 0 else 1
                }else{
                    //新品/价格
                    status[i] = if (status[i] == 1) 2 else 1
                }
                this.position = position
            }else{
                status[i] = 0
            }
        }
        tv_tab_sales.setCompoundDrawablesWithIntrinsicBounds(null,null,getStatusDrawable(status[0]),null)
        tv_tab_new.setCompoundDrawablesWithIntrinsicBounds(null,null,getStatusDrawable(status[1]),null)
        tv_tab_price.setCompoundDrawablesWithIntrinsicBounds(null,null,getStatusDrawable(status[2]),null)

        params.keyword = etSearch.text.toString()
        params.order = (position + 1)
        params.order_sort = if (status[position] == 1) "desc" else "asc"
        params.page = 1
        presenter!!.search(params)
    }

    // Maps a tab state to its icon; any value other than 0, 1 or 2 falls back to the state-0 icon.
    private fun getStatusDrawable(status: Int): Drawable {
        return when(status) {
            0 -> {
                resources.getDrawable(R.mipmap.paixu1)
            }
            1 -> {
                resources.getDrawable(R.mipmap.paixu2)

            }
            2 -> {
                resources.getDrawable(R.mipmap.paixu3)
            }
            else -> resources.getDrawable(R.mipmap.paixu1)

        }
    }

    private fun initPhotosView() {
        gvGrid = find(R.id.gv_list)

        gvGrid!!.numColumns = 2

        //设置适配器
        gridsAdapter = SearchResultAdapter(mActivity, mGrids)
        gvGrid.adapter = gridsAdapter
        // A grid tap opens the product's details, passing its goods_id under the key
        // good_details_id.
        gridsAdapter.onActionClick = {
            startActivity(Intent(mActivity,GoodDetailsActivity::class.java).putExtra("good_details_id",it.goods_id))
        }
    }

    private fun initHistoryView() {
        //lv list
        lvList = find(R.id.lv_list)
        //设置适配器
        historyAdapter = SearchHistoryAdapter(mActivity,mList)
        lvList.adapter = historyAdapter
        // Tapping a history row copies its keyword into the box, switches to the results view and
        // searches page 1 with the current sort.
        lvList.setOnItemClickListener { parent, view, position, id ->
            etSearch.setText(mList[position])

            ll_search.visibility = View.GONE
            srl_list.visibility = View.VISIBLE
            cl_filter.visibility = View.VISIBLE

            params.keyword = mList[position]
            params.page = 1
            presenter!!.search(params)
        }

    }

    // Creates the query object and starts on the history panel, with results and the sort bar
    // hidden.
    override fun initData(savedInstanceState: Bundle) {

        params = GetGoodListBean()
        ll_search.visibility = View.VISIBLE
        srl_list.visibility = View.GONE
        cl_filter.visibility = View.GONE
        presenter!!.getHistory()
    }

    override fun showHistory(list: List<String>) {
        mList.clear()
        mList.addAll(list)
        historyAdapter.notifyDataSetChanged()
    }

    // Replaces results after a page-1 search and ends the pull-to-refresh animation.
    override fun showGoodsInit(list: List<GoodDetailsResult>) {
        mGrids.clear()
        mGrids.addAll(list)
        gridsAdapter.notifyDataSetChanged()
        srl_list.finishRefresh()
    }

    // Appends the next page and ends the load-more animation.
    override fun showGoodsMore(list: List<GoodDetailsResult>) {
        mGrids.addAll(list)
        gridsAdapter.notifyDataSetChanged()
        srl_list.finishLoadMore()
    }

    // Reloads page 1 with the unchanged keyword and sort.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        params.page = 1
        presenter!!.search(params)
    }

    // Advances params.page before each request, so repeated pulls ask for pages 2, 3 and onward.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        params.page += 1
        presenter!!.search(params)
    }

    // Confirm starts a page-1 search with the typed keyword, back closes the screen, and clear
    // asks the presenter to clear stored history.
    override fun onClick(v: View) {
        when(v.id){
            com.lorvevia.massiveoffer.R.id.tv_confirm->{
                ll_search.visibility = View.GONE
                srl_list.visibility = View.VISIBLE
                cl_filter.visibility = View.VISIBLE

                //去搜索
                params.keyword = etSearch.text.toString()
                params.page = 1
                presenter!!.search(params)
            }
            com.lorvevia.massiveoffer.R.id.iv_back->finish()
            R.id.tv_clear->presenter!!.clearHistory()

        }
    }
}
