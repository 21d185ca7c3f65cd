/*
 * Runs a product list screen that switches between a search-history view and a results grid, with
 * sort tabs, pull-to-refresh, paging and a brand/category filter popup. A single mutable
 * GetGoodListBean, params, holds the query; every path edits it and passes it to presenter.search.
 * The presenter answers through showGoodsInit, which replaces the grid, or showGoodsMore, which
 * appends to it. For the filter, onClick works out which brand or category lists are missing, sets
 * jobCounter.max to the number of requests and starts them. getBrandList and getAllCategory each
 * report to jobCounter, and it opens showPopupWindow.
 */
package com.lorvevia.massiveoffer.presentation.ui.good

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.network.result.BrandListItemResult
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.good.presenter.GoodListPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.good.view.GoodListView
import com.lorvevia.massiveoffer.presentation.ui.good.adapter.SearchHistoryAdapter
import com.lorvevia.massiveoffer.presentation.ui.good.adapter.SearchResultAdapter
import com.lorvevia.massiveoffer.presentation.ui.shoppingcart.ShoppingCartEditActivity
import com.lorvevia.massiveoffer.util.ui.JobCounter
import com.lorvevia.massiveoffer.util.ui.widgets.NestedGridView
import com.lorvevia.massiveoffer.util.ui.widgets.popup.GoodSelectPopWindow
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_good_list.*

class GoodListActivity : BaseActivity<GoodListPresenterImpl, GoodListView>(), GoodListView, OnRefreshListener,
    OnLoadMoreListener {

    private lateinit var etSearch: EditText

    private lateinit var tvClear: TextView

    private lateinit var lvList: ListView
    private lateinit var historyAdapter: SearchHistoryAdapter

    private lateinit var gvGrid: NestedGridView
    private lateinit var gridsAdapter: SearchResultAdapter

    private lateinit var tvSelect: TextView

    // Shared query state. Every new query sets page back to 1, while load-more only increments it.
    // In the filter logic, category_id "0" and brand_id "-99" mean nothing is fixed.
    private lateinit var params: GetGoodListBean
    // Category the screen was opened with, taken before any edits to params. The filter falls back
    // to it when no class is picked, and it is sent as the parent when sub-categories are loaded.
    private var parent_id = "0"
    // True when the intent carried search_params. initData uses it to open on results instead of
    // history.
    private var initShow = false
    // When true, the category list comes from the first returned category's tmenu, and the filter
    // offers both brands and categories.
    private var hasSubClass = false

    // Sort state for each tab (sales, new, price). 1 sends "desc" and any other value sends "asc";
    // 0 also shows the neutral icon.
    private val status = intArrayOf(0, 0, 0)
    // Index of the last tapped tab. The confirm button sends it as order = position + 1.
    private var position = 0

    // The adapters are built on these two lists, so they are changed in place and followed by
    // notifyDataSetChanged, never reassigned.
    private val mGrids = ArrayList<GoodDetailsResult>()
    private val mList = ArrayList<String>()

    // Opens the filter popup once all requested lists have been loaded
    private val jobCounter = JobCounter { showPopupWindow() }
    // Caches for the filter popup. An empty list makes onClick fetch it again.
    private val brandList = ArrayList<BrandListItemResult>()
    private val classList = ArrayList<GoodCategoryResult>()

    override fun initPresenter(): GoodListPresenterImpl = GoodListPresenterImpl()

    override fun getContentView(): Int {
        return R.layout.activity_good_list
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_single_cart, menu)
        return true
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_to_shopping_cart) {
            startActivity(Intent(mActivity, ShoppingCartEditActivity::class.java))
        }
        return true
    }

    override fun initView(savedInstanceState: Bundle) {
        val title = intent.getStringExtra("title")
        val temp = intent.getSerializableExtra("search_params")
        hasSubClass = intent.getBooleanExtra("has_sub_class", false)
        initShow = temp != null
        // When present, the search_params extra is cast to GetGoodListBean.
        params = if (initShow) { temp as GetGoodListBean } else { GetGoodListBean() }
        parent_id = params.category_id

        setTitle(title ?: "商品列表")
        setToolbarInMenu()
        setOnMenuItemClickListener(this)
        setNavigationIconClickListener { finish() }

        tvSelect = find(R.id.tv_select)
        tvSelect.setOnClickListener(this)

        initPhotosView()

        etSearch = find(R.id.et_search)
        // Gaining focus switches the screen to history mode and reloads the history list.
        etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                ll_search.visibility = View.VISIBLE
                tv_confirm.visibility = View.VISIBLE
                srl_list.visibility = View.GONE
                cl_filter.visibility = View.GONE

                presenter!!.getHistory()
            }
        }

        tvClear = find(R.id.tv_clear)
        tvClear.setOnClickListener(this)

        initHistoryView()

        // Sets category_id to "0" so a typed keyword searches across all categories; the tab sort
        // is kept. Example: price tab in state 2 gives position 2, so order is 3 with "asc".
        tv_confirm.setOnClickListener {
            ll_search.visibility = View.GONE
            tv_confirm.visibility = View.GONE
            srl_list.visibility = View.VISIBLE
            cl_filter.visibility = View.VISIBLE

            params.category_id = "0"
            params.keyword = etSearch.text.toString()
            params.order = position + 1
            params.order_sort = if (status[position] == 1) "desc" else "asc"
            params.page = 1
            presenter!!.search(params)
        }

        // This activity handles both pull-to-refresh and load-more through onRefresh and
        // onLoadMore.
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

    // Only the tapped tab keeps a state; the others go back to 0. Tab 0 toggles between 0 and 1.
    // The other tabs go 0→1 (desc), then alternate 1↔2. Example: tapping price twice from idle
    // gives desc, then asc. category_id is left as it is, so an active filter still applies.
    private fun switchTab(newPosition: Int) {
        for (i in status.indices) {
            if (i == newPosition) {
                if (newPosition == 0) {
                    status[i] = if (status[i] == 1) 0 else 1
                } else {
                    status[i] = if (status[i] == 1) 2 else 1
                }
                position = newPosition
            } else {
                status[i] = 0
            }
        }
        tv_tab_sales.setCompoundDrawablesWithIntrinsicBounds(null, null, getStatusDrawable(status[0]), null)
        tv_tab_new.setCompoundDrawablesWithIntrinsicBounds(null, null, getStatusDrawable(status[1]), null)
        tv_tab_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getStatusDrawable(status[2]), null)

        params.keyword = etSearch.text.toString()
        params.order = newPosition + 1
        params.order_sort = if (status[newPosition] == 1) "desc" else "asc"
        params.page = 1
        presenter!!.search(params)
    }

    // Unknown states fall back to the same icon as state 0.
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
            else -> {
                resources.getDrawable(R.mipmap.paixu1)
            }
        }
    }

    private fun initPhotosView() {
        gvGrid = find(R.id.gv_list)

        // Tapping a result opens GoodDetailsActivity for that item's goods_id.
        gvGrid.numColumns = 2
        gridsAdapter = SearchResultAdapter(
            mActivity,
            mGrids
        )
        gridsAdapter.onActionClick = {
            startActivity(
                Intent(mActivity, GoodDetailsActivity::class.java)
                    .putExtra("good_details_id", it.goods_id)
            )
        }
        gvGrid.adapter = gridsAdapter
    }

    private fun initHistoryView() {
        lvList = find(R.id.lv_list)

        historyAdapter = SearchHistoryAdapter(
            mActivity,
            mList
        )

        lvList.adapter = historyAdapter
        // Picking a history entry runs it as the keyword with the current category and sort kept.
        // The confirm button, by contrast, resets the category to "0".
        lvList.setOnItemClickListener { _, _, i, _ ->
            etSearch.setText(mList[i])
            ll_search.visibility = View.GONE
            tv_confirm.visibility = View.GONE
            srl_list.visibility = View.VISIBLE
            cl_filter.visibility = View.VISIBLE

            params.keyword = mList[i]
            params.page = 1
            presenter!!.search(params)
        }
    }

    // Which view opens first depends on whether search parameters came with the intent.
    override fun initData(savedInstanceState: Bundle) {
        if (initShow) {
            ll_search.visibility = View.GONE
            tv_confirm.visibility = View.GONE
            srl_list.visibility = View.VISIBLE
            cl_filter.visibility = View.VISIBLE

            presenter!!.search(params)
        } else {
            ll_search.visibility = View.VISIBLE
            tv_confirm.visibility = View.VISIBLE
            srl_list.visibility = View.GONE
            cl_filter.visibility = View.GONE

            presenter!!.getHistory()
        }
    }

    // The list is refilled in place so that historyAdapter, which holds the same list, shows the
    // new entries.
    override fun showHistory(list: List<String>) {
        mList.clear()
        mList.addAll(list)
        historyAdapter.notifyDataSetChanged()
    }

    // Handles a page-1 result. It replaces the grid and ends the refresh animation.
    override fun showGoodsInit(list: List<GoodDetailsResult>) {
        mGrids.clear()
        mGrids.addAll(list)
        gridsAdapter.notifyDataSetChanged()
        srl_list.finishRefresh()
    }

    // Handles a later page. It appends to the grid and ends the load-more animation.
    override fun showGoodsMore(list: List<GoodDetailsResult>) {
        mGrids.addAll(list)
        gridsAdapter.notifyDataSetChanged()
        srl_list.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        params.page = 1
        presenter!!.search(params)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Reuses the current filters and sort, asking only for the next page.
        params.page += 1
        presenter!!.search(params)
    }

    override fun getBrandList(list: List<BrandListItemResult>) {
        brandList.clear()
        brandList.addAll(list)
        jobCounter.executed()
    }

    // With sub-categories, only the first returned entry's tmenu is kept. Like getBrandList, it
    // reports completion to jobCounter.
    override fun getAllCategory(list: List<GoodCategoryResult>) {
        classList.clear()
        if (hasSubClass) {
            classList.addAll(list[0].tmenu)
        } else {
            classList.addAll(list)
        }
        jobCounter.executed()
    }

    private fun showPopupWindow() {
        GoodSelectPopWindow(mActivity)
            .also {
                // Confirming a selection restarts at page 1 with the price range; a category or
                // brand left unpicked keeps the list's own.
                it.onActionConfirm = { priceFrom, priceTo, class_id, brand_id ->
                    params.page = 1
                    params.price_start = priceFrom
                    params.price_end = priceTo
                    params.category_id = if (class_id == 0) parent_id else class_id.toString()
                    if (brand_id != -99) params.brand_id = brand_id.toString()
                    presenter!!.search(params)
                }
                when {
                    // Neither category nor brand is fixed, so both lists are given and type 0 is
                    // used.
                    params.category_id == "0" && params.brand_id == "-99" -> {
                        it.setListBrand(brandList)
                        it.setListClass(classList)
                        it.setType(0)
                    }
                    // A brand is already fixed, so only categories are offered (type 1).
                    params.brand_id != "-99" -> {
                        it.setListClass(classList)
                        it.setType(1)
                    }
                    else -> {
                        // A category is fixed. If it has sub-categories, both lists are offered
                        // (type 0); otherwise only brands (type 2).
                        if (hasSubClass) {
                            it.setListBrand(brandList)
                            it.setListClass(classList)
                            it.setType(0)
                        } else {
                            it.setListBrand(brandList)
                            it.setType(2)
                        }
                    }
                }
            }
            .showAtLocation(gvGrid, Gravity.CENTER, 0, 0)
    }

    // The three filter branches match the ones in showPopupWindow. Each branch requests only the
    // lists that branch shows, and only when they are not cached. jobCounter.max is set to the
    // number of requests before they start.
    override fun onClick(v: View) {
        when {
            v.id == R.id.tv_select -> {
                when {
                    params.category_id == "0" && params.brand_id == "-99" -> {
                        if (classList.isEmpty() || brandList.isEmpty()) {
                            jobCounter.max = 2
                            presenter!!.getAllCategory(0)
                            presenter!!.getBrandList(0)
                        } else {
                            showPopupWindow()
                        }
                    }
                    params.brand_id != "-99" -> {
                        if (classList.isEmpty()) {
                            jobCounter.max = 1
                            // With a brand fixed, the categories are requested for that brand's
                            // id.
                            presenter!!.getAllCategory(params.brand_id.toInt())
                        } else {
                            showPopupWindow()
                        }
                    }
                    else -> {
                        if (hasSubClass) {
                            if (classList.isEmpty() || brandList.isEmpty()) {
                                jobCounter.max = 2
                                // Sub-categories are requested under the category the screen
                                // opened with.
                                presenter!!.getAllCategory(parent_id.toInt())
                                presenter!!.getBrandList(0)
                            } else {
                                showPopupWindow()
                            }
                        } else {
                            // A category with no sub-categories needs only the brand list.
                            if (brandList.isEmpty()) {
                                jobCounter.max = 1
                                presenter!!.getBrandList(0)
                            } else {
                                showPopupWindow()
                            }
                        }
                    }
                }
            }
            // Clearing is left to the presenter, which may call showHistory again.
            v.id == R.id.tv_clear -> presenter!!.clearHistory()
        }
    }

}
