/*
 * Shows one brand's header and a two-column grid of its goods that can be sorted, filtered,
 * refreshed and paged. Brand data comes from the launching Intent. A single GetGoodListBean built
 * in initView is mutated and resent by every search path: first load, tab switch, pull-to-refresh,
 * load-more and popup confirm. So sort, filter and page settings carry over between requests. The
 * presenter answers through showGoodsInit (replace), showGoodsMore (append) and getAllCategory
 * (fill the category list, then open the popup). initView must run before initData because params
 * is lateinit.
 */
package com.lorvevia.massiveoffer.presentation.ui.good

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.network.result.GoodCategoryResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.good.presenter.BrandDetailsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.good.view.BrandDetailsView
import com.lorvevia.massiveoffer.presentation.ui.good.adapter.SearchResultAdapter
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NestedGridView
import com.lorvevia.massiveoffer.util.ui.widgets.popup.GoodSelectPopWindow
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_brand_details.*

class BrandDetailsActivity : BaseActivity<BrandDetailsPresenterImpl, BrandDetailsView>(), BrandDetailsView, OnRefreshListener, OnLoadMoreListener {
    private lateinit var gvGrid: NestedGridView
    private lateinit var gridsAdapter: SearchResultAdapter
    // Backing list owned by gridsAdapter; it is changed in place and followed by
    // notifyDataSetChanged so the adapter keeps the same reference.
    private val mGrids = arrayListOf<GoodDetailsResult>()
    // Sort state of the sales, new and price tabs in that order: 0 shows the neutral icon, 1 is
    // sent as "desc", and any other value is sent as "asc".
    private val status = intArrayOf(0, 0, 0)
    private var position = 0
    // Filled once by getAllCategory; while it is empty, tapping the filter tab fetches it instead
    // of opening the popup.
    private val classList = arrayListOf<GoodCategoryResult>()// 分类列表
    private lateinit var params: GetGoodListBean

    override fun initPresenter(): BrandDetailsPresenterImpl {
        return BrandDetailsPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        val name = intent.getStringExtra("name") ?: ""
        // A missing extra falls back to -99, which is sent as brand_id "-99".
        val id = intent.getIntExtra("id", -99)
        val logo = intent.getStringExtra("logo") ?: ""
        val img = intent.getStringExtra("img") ?: ""
        val title = intent.getStringExtra("title") ?: ""
        val nation = intent.getStringExtra("nation") ?: ""
        // This shared request object is sent as-is by every later search, so each path changes
        // only the fields it owns.
        params = GetGoodListBean(
            brand_id = "$id",
            page_count = Config.PAGE_COUNT
        )

        setTitle(name)
        initPhotosView()
        srl_list.setEnableNestedScroll(true)
        srl_list.setOnRefreshListener(this)
        srl_list.setOnLoadMoreListener(this)
        tv_tab_sales.setOnClickListener { switchTab(0) }
        tv_tab_new.setOnClickListener { switchTab(1) }
        tv_tab_price.setOnClickListener { switchTab(2) }

        ImgLoaderUtils.displayImage(logo, niv_brand)
        ImgLoaderUtils.displayImage(img, iv_tab)
        tv_brand.text = name
        tv_brand_indicator.text = nation
        tv_brand_desc.text = title
        tv_tab_select.setOnClickListener {
            if (classList.isEmpty()) {
                // brand_id is stored as the text of an Int, so converting it back cannot fail for
                // values built here.
                presenter!!.getAllCategory(
                    params.brand_id.toInt()
                )
            } else {
                showPopupWindow()
            }
        }
    }

    private fun initPhotosView() {
        gvGrid = find<View>(R.id.gv_list) as NestedGridView
        gvGrid.numColumns = 2
        gridsAdapter = SearchResultAdapter(mActivity, mGrids)
        gridsAdapter.onActionClick = {
            startActivity(
                Intent(
                    mActivity,
                    GoodDetailsActivity::class.java
                ).putExtra(
                    "good_details_id",
                    it.goods_id
                )
            )
        }
        gvGrid.adapter = gridsAdapter
    }

    // Only the tapped tab keeps a state and all others reset to 0. For sales, repeated taps go
    // 0→1→0. For new and price they go 0→1→2→1. For example, tapping price with status [1,0,0]
    // gives [0,0,1], order 3 and "desc".
    private fun switchTab(position: Int) {
        for (i in status.indices) {
            if (i == position) {
                if (position == 0) {
                    status[i] = if (status[i] == 1) {
                        0
                    } else {
                        1
                    }
                } else {
                    // 获取当前列表排序状态
                    // 对后续列表的请求设置排序
                    status[i] = if (status[i] == 1) {
                        2
                    } else {
                        1
                    }
                }
                this.position = position
            } else {
                // 清空其他值
                status[i] = 0
            }
        }
        // Each tab's end-side icon is redrawn from its current state, so a cleared tab returns to
        // the neutral icon.
        tv_tab_sales.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            getStatusDrawable(status[0]),
            null
        )
        tv_tab_new.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            getStatusDrawable(status[1]),
            null
        )
        tv_tab_price.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            getStatusDrawable(status[2]),
            null
        )
        // The tab index is sent 1-based: sales is 1, new is 2, price is 3.
        params.order = position + 1
        params.order_sort = if (status[position] == 1) "desc" else "asc"
        // Sorting restarts paging from the first page. The price and category filters already set
        // are kept.
        params.page = 1
        presenter!!.search(params)
    }

    // Every state outside 0–2 falls back to the same icon as 0.
    private fun getStatusDrawable(status: Int): Drawable {
        return when (status) {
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

    override fun initData(savedInstanceState: Bundle) {
        // The first load carries only the brand id and page size, with no order fields set yet.
        presenter!!.search(params)
    }

    override fun showGoodsInit(list: List<GoodDetailsResult>) {
        // Replaces the grid contents and ends the pull-to-refresh animation.
        mGrids.clear()
        mGrids.addAll(list)
        gridsAdapter.notifyDataSetChanged()
        srl_list.finishRefresh()
    }

    override fun showGoodsMore(list: List<GoodDetailsResult>) {
        // Appends a page to the grid and ends the load-more animation.
        mGrids.addAll(list)
        gridsAdapter.notifyDataSetChanged()
        srl_list.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh reloads from page 1 and keeps the current sort and filters.
        params.page = 1
        presenter!!.search(params)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances the shared page counter before requesting, so the next load-more asks for the
        // page after this one.
        params.page = params.page + 1
        presenter!!.search(params)
    }

    override fun getAllCategory(list: List<GoodCategoryResult>) {
        // Stores the categories and opens the popup straight away, completing the tap that
        // requested them.
        classList.clear()
        classList.addAll(list)
        showPopupWindow()
    }

    private fun showPopupWindow() {
        // A new popup is built on each open. Its confirm callback resets paging and writes the
        // price range and category into params; the popup's brandId argument is not used.
        val window = GoodSelectPopWindow(mActivity)
        window.onActionConfirm = { startPrice: String, endPrice: String, categoryId: Int, brandId: Int ->
            params.page = 1
            params.price_start = startPrice
            params.price_end = endPrice
            params.category_id = "$categoryId"
            // The brand stays the page's own. Later refreshes, pages and sorts keep this filter
            // because params is shared.
            presenter!!.search(params)
        }
        window.setListClass(classList)
        window.setType(1)
        window.showAtLocation(gvGrid, Gravity.CENTER, 0, 0)
    }

    override fun getContentView(): Int {
        return R.layout.activity_brand_details
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }
}
