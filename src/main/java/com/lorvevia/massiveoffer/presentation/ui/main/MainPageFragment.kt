/*
 * Builds a shopping home screen from a banner, paged category tabs, a discount highlight, a
 * flash-sale list, a capped grid of chosen goods and a list of new goods. initView looks up the
 * views and attaches adapters that read the fragment's own backing lists. initData then asks the
 * presenter for each section, and the MainFragmentPageView callbacks refill those lists and notify
 * the adapters. The callbacks touch lateinit views, so initView must run before any of them. Only
 * the flash-sale list pages: refresh resets the page counter, load-more advances it, and separate
 * callbacks replace or append its rows.
 */
package com.lorvevia.massiveoffer.presentation.ui.main

import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.GetGoodListBean
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.NewGoodData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.output.RushBData
import com.lorvevia.massiveoffer.data.local.output.TabData
import com.lorvevia.massiveoffer.data.network.result.AdvWordResult
import com.lorvevia.massiveoffer.data.network.result.BannerResult
import com.lorvevia.massiveoffer.data.network.result.DiscountResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.data.network.result.RushBListItemResult
import com.lorvevia.massiveoffer.presentation.base.BaseFragment
import com.lorvevia.massiveoffer.presentation.mvp.main.presenter.MainFragmentPagePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.MainFragmentPageView
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.good.GoodListActivity
import com.lorvevia.massiveoffer.presentation.ui.good.adapter.SearchResultAdapter
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.MainPageTabAdapter
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.NewGoodRecyclerAdapter
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.RushBRecyclerAdapter
import com.lorvevia.massiveoffer.util.ui.GlideImageLoader
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.widgets.NestedGridView
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.banner.Banner
import com.lorvevia.massiveoffer.util.ui.widgets.banner.BannerConfig
import com.lorvevia.massiveoffer.util.ui.widgets.banner.listener.OnBannerListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.min

class MainPageFragment : BaseFragment<MainFragmentPagePresenterImpl, MainFragmentPageView>(), MainFragmentPageView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private lateinit var bBanner: Banner
    private lateinit var rvTabs: RecyclerView
    private lateinit var tvTitleAct: TextView
    private lateinit var ivActGood: NiceImageView
    private lateinit var tvNameAct: TextView
    private lateinit var tabAdapter: MainPageTabAdapter
    /**
     * Each inner list is one swipeable page of exactly 10 slots; null slots fill out a short last
     * page.
     */
    private lateinit var tabs: MutableList<List<OutputData<TabData, DataExtra>?>>
    private lateinit var tvTabAct: TextView
    private lateinit var tvReturnAct: TextView
    private lateinit var tvPriceBefore: TextView
    private lateinit var tvPriceAfter: TextView
    private lateinit var clAct: ConstraintLayout
    private lateinit var ivStoreRecommend: ImageView
    /**
     * Shared with rushBAdapter, which is built from this same list, so clearing or appending here
     * and then notifying is how the flash-sale rows change.
     */
    private val rushBs = ArrayList<RushBListItemResult>()
    private val rushBAdapter = RushBRecyclerAdapter(rushBs)
    private lateinit var rvRushB: RecyclerView
    private lateinit var srlList: SmartRefreshLayout
    private lateinit var fabToTop: FloatingActionButton
    private lateinit var nsvScroll: NestedScrollView
    private val zoneDatas = ArrayList<GoodDetailsResult>()
    private lateinit var zoneAdapter: SearchResultAdapter
    private lateinit var ngvRecommend: NestedGridView
    private lateinit var tvMoreZone: TextView
    /**
     * newDatas and newGoods are filled in the same loop, so index i in both refers to the same
     * good; the click handler relies on this to map an adapter position to a goods id.
     */
    private val newDatas = ArrayList<NewGoodData>()
    private val newGoods = ArrayList<GoodDetailsResult>()
    private val newAdapter = NewGoodRecyclerAdapter(newDatas)
    private lateinit var rvNewGoods: RecyclerView
    private lateinit var tvMoreNew: TextView
    private lateinit var clActShow: ConstraintLayout
    override fun isInitData(): Boolean = true

    override fun getContentView(): Int = R.layout.fragment_main_page

    override fun initPresenter(): MainFragmentPagePresenterImpl {
        return MainFragmentPagePresenterImpl()
    }

    override fun initView() {
        bBanner = find(R.id.b_banner) as Banner
        initTabsView()
        initActView()
        initRushBView()
        initZoneView()
        initNewGoodsView()
        srlList = find(com.lorvevia.massiveoffer.R.id.srl_list) as SmartRefreshLayout
        srlList.setEnableNestedScroll(true)
        srlList.setOnRefreshListener(this)
        srlList.setOnLoadMoreListener(this)
        fabToTop = find(R.id.fab_to_top) as FloatingActionButton
        nsvScroll = find(R.id.nsv_scroll) as NestedScrollView
        // Shifts the button down by its own height plus a dimension resource, so it starts out of
        // its laid-out place; a click scrolls the page back to the top.
        fabToTop.translationY = fabToTop.height + resources.getDimension(R.dimen.a_600)
        fabToTop.setOnClickListener {
            nsvScroll.smoothScrollTo(0,0)
        }
    }

    /**
     * Until tabs() delivers data, the adapter shows one page of 10 null slots.
     */
    private fun initTabsView() {
        rvTabs = find(R.id.rv_tabs) as RecyclerView
        tabs = ArrayList()
        val tab: MutableList<OutputData<TabData, DataExtra>?> = ArrayList()
        for (i in 0..9) {
            tab.add(null)
        }
        tabs.add(tab)
        tabAdapter = MainPageTabAdapter(tabs)
        // Opens the goods list for the tapped category, with its id sent as the search parameter.
        tabAdapter.onActionClick = { title: String, catId: Int ->
            startActivity(
                Intent(mActivity, GoodListActivity::class.java)
                    .putExtra("title", title)
                    .putExtra("has_sub_class", true)
                    .putExtra("search_params", GetGoodListBean(catId.toString()))
            )
        }
        // A horizontal layout combined with PagerSnapHelper makes the tab pages snap one full page
        // at a time.
        val manager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        rvTabs.layoutManager = manager
        val helper = PagerSnapHelper()
        // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling
        // listener, so it is cleared first.
        rvTabs.onFlingListener = null
        helper.attachToRecyclerView(rvTabs)
        rvTabs.adapter = tabAdapter
    }

    private fun initActView() {
        tvTitleAct = find(R.id.tv_title_act) as TextView
        ivActGood = find(R.id.iv_act) as NiceImageView
        tvNameAct = find(R.id.tv_name_act_good) as TextView
        tvTabAct = find(R.id.tv_tab_act_good) as TextView
        tvReturnAct = find(R.id.tv_return_act_good) as TextView
        tvPriceBefore = find(R.id.tv_price_before) as TextView
        // Adds a strike-through to the old price while keeping the view's existing paint flags.
        tvPriceBefore.paintFlags = tvPriceBefore.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        tvPriceAfter = find(R.id.tv_price_after) as TextView
        clAct = find(R.id.cl_act) as ConstraintLayout
        clAct.setOnClickListener {
            startActivity(Intent(mActivity, DiscountZoneActivity::class.java))
        }
        clActShow = find(R.id.cl_act_show) as ConstraintLayout
        clActShow.setOnClickListener {
            startActivity(Intent(mActivity, DiscountZoneActivity::class.java))
        }
    }

    private fun initRushBView() {
        ivStoreRecommend = find(R.id.iv_store_recommend) as ImageView
        // The picture over the flash sales opens the flash-sale zone.
        ivStoreRecommend.setOnClickListener { startActivity(Intent(mActivity, RushBZoneActivity::class.java)) }
        rvRushB = find(R.id.rv_rush_b) as RecyclerView
        // The position indexes rushBs, the same list the adapter displays.
        rushBAdapter.onActionClick = { position: Int ->
            val result: RushBListItemResult = rushBs[position]
            startActivity(
                Intent(mActivity, RushBDetailsActivity::class.java)
                    .putExtra("good_details_id", result.goods_id)
            )
        }
        val manager = LinearLayoutManager(mActivity)
        rvRushB.layoutManager = manager
        rvRushB.adapter = rushBAdapter
    }

    private fun initZoneView() {
        zoneAdapter = SearchResultAdapter(mActivity, zoneDatas)
        ngvRecommend = find(R.id.rv_zone) as NestedGridView
        ngvRecommend.adapter = zoneAdapter
        zoneAdapter.onActionClick = { details ->
            startActivity(
                Intent(mActivity, GoodDetailsActivity::class.java)
                    .putExtra("good_details_id", details.goods_id)
            )
        }
        tvMoreZone = find(R.id.tv_more_zone) as TextView
        // Handled in onClick, which only reacts to this view's id.
        tvMoreZone.setOnClickListener(this)
        // The section's title opens the list of curated zones.
        find<TextView>(R.id.tv_title_zone).setOnClickListener { startActivity(Intent(mActivity, ZoneListActivity::class.java)) }
    }

    private fun initNewGoodsView() {
        rvNewGoods = find(R.id.rv_new) as RecyclerView
        newAdapter.onActionClick = { position: Int ->
            val result: GoodDetailsResult = newGoods[position]
            startActivity(
                Intent(mActivity, GoodDetailsActivity::class.java)
                    .putExtra("good_details_id", result.goods_id)
            )
        }
        val manager = LinearLayoutManager(mActivity)
        rvNewGoods.layoutManager = manager
        rvNewGoods.adapter = newAdapter
        tvMoreNew = find(R.id.tv_more_new) as TextView
        // Opens the single zone screen with a fixed title string passed as its heading.
        tvMoreNew.setOnClickListener {
            startActivity(
                Intent(mActivity, SingleZoneActivity::class.java)
                .putExtra("title", "新品上线，等你抢鲜")
            )
        }
    }

    /**
     * Fires one request per section, and each answer arrives through the matching view callback
     * below. The flash-sale request uses the current page, which starts at 1. The presenter must
     * already exist because of the non-null assertions.
     */
    override fun initData() {
        Log.d("TAG", "MainPageFragment initData")
        presenter!!.getBanner()
        presenter!!.tabs()
        presenter!!.getStoreRecommend()
        presenter!!.getDiscountAdvWord()
        presenter!!.discountResult()
        presenter!!.chosenZone()
        presenter!!.newGoods()
        presenter!!.rushB(page)
    }

    /**
     * Drops the current pages, including the initial placeholder page, before sort rebuilds them
     * from the new list.
     */
    override fun tabs(list: List<OutputData<TabData, DataExtra>>) {
        tabs.clear()
        sort(list)
        tabAdapter.notifyDataSetChanged()
    }

    // Splits the tabs into pages of 10, padding the last page with nulls
    private fun sort(list: List<OutputData<TabData, DataExtra>>) {
        // Example with 23 tabs: size is 2 and sizeSecond is 3, so fullSize is 3 pages.
        val size = list.size / 10
        val sizeSecond = list.size % 10
        var fullSize = size
        if (sizeSecond != 0) {
            fullSize += 1
        }
        val fullList: MutableList<OutputData<TabData, DataExtra>?> = ArrayList(list)
        // Pads to a multiple of 10. With 23 tabs, 7 nulls make 30 slots, sliced into 0–9, 10–19
        // and 20–29. With exactly 20, 10 nulls are added but only two pages are sliced, so they go
        // unused. With an empty list no page is made and tabs stays empty.
        for (i in 0 until 10 - (list.size % 10)) {
            fullList.add(null)
        }
        for (i in 0 until fullSize) {
            tabs.add(fullList.slice(i * 10 until (i + 1) * 10).toMutableList())
        }
    }

    /**
     * The flash-sale page last requested. onRefresh resets it to 1 and onLoadMore increments it
     * before asking.
     */
    private var page = 1

    /**
     * The image strings given to the banner, rebuilt from the show field on each getBanner call.
     */
    internal var banner: MutableList<String> = ArrayList()
    override fun getBanner(list: List<OutputData<String, DataExtra>>) {
        banner.clear()
        for (data in list) {
            banner.add(data.show)
        }
        bBanner.setImages(banner)
            .setImageLoader(GlideImageLoader())
            .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
            .setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    // The clicked position indexes the original list, whose extra must be a
                    // BannerResult or the cast throws.
                    val result: BannerResult = list[position].extra as BannerResult
                    // Only a non-empty, all-digit field reaches toInt. For example, "1024" opens
                    // the details of good 1024, while text or an empty field makes the click do
                    // nothing.
                    if (result.extension_field.isNotEmpty() && TextUtils.isDigitsOnly(result.extension_field)) {
                        startActivity(
                            Intent(
                                mActivity,
                                GoodDetailsActivity::class.java
                            )
                                .putExtra(
                                    "good_details_id",
                                    result.extension_field.toInt()
                                )
                        )
                    }
                }
            }).start()
        // Playback is started and then auto-play is immediately stopped, so the banner stays still
        // until the user swipes.
        bBanner.stopAutoPlay()
    }

    override fun getStoreRecommend(list: List<OutputData<String, DataExtra>>) {
        // Only the first entry is shown, as a GIF; an empty list leaves the image unchanged.
        if (list.isNotEmpty()) {
            ImgLoaderUtils.displayGif(list[0].show, ivStoreRecommend)
        }
    }

    /**
     * Answer to a first page or refresh: ends the refresh animation and replaces every row. Each
     * extra must be a RushBListItemResult.
     */
    override fun rushBInit(list: List<OutputData<RushBData, DataExtra>>) {
        srlList.finishRefresh()
        rushBs.clear()
        val datas = ArrayList<RushBListItemResult>()
        for (data in list) {
            datas.add(data.extra as RushBListItemResult)
        }
        rushBs.addAll(datas)
        rushBAdapter.notifyDataSetChanged()
    }

    /**
     * Answer to load-more: ends the load-more animation and appends rows after the existing ones.
     */
    override fun rushBLoadMore(list: List<OutputData<RushBData, DataExtra>>) {
        srlList.finishLoadMore()
        val datas = ArrayList<RushBListItemResult>()
        for (data in list) {
            datas.add(data.extra as RushBListItemResult)
        }
        rushBs.addAll(datas)
        rushBAdapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        presenter!!.rushB(page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Pre-increment, so from page 1 this asks for page 2, and page keeps that value.
        presenter!!.rushB(++page)
    }

    override fun onClick(v: View) {
        // Opens the goods list with empty search parameters.
        if (v.id == R.id.tv_more_zone){
            startActivity(
                Intent(mActivity, GoodListActivity::class.java)
                .putExtra("search_params", GetGoodListBean())
            )
        }
    }

    override fun chosenZone(list: List<GoodDetailsResult>) {
        zoneDatas.clear()
        // Shows at most six goods. With 9 results, slice(0..5) keeps the first six; with 4, all
        // four are shown.
        if (list.size > 6){
            zoneDatas.addAll(list.slice(0..5))
        } else {
            zoneDatas.addAll(list)
        }
        zoneAdapter.notifyDataSetChanged()
    }

    /**
     * Each item's show feeds the adapter and its extra, which must be a GoodDetailsResult, is kept
     * for the click lookup.
     */
    override fun newGoods(list: List<OutputData<NewGoodData, DataExtra>>) {
        newDatas.clear()
        newGoods.clear()
        for (data in list) {
            newDatas.add(data.show)
            newGoods.add(data.extra as GoodDetailsResult)
        }
        newAdapter.notifyDataSetChanged()
    }

    override fun getDiscountAdvWord(details: AdvWordResult) {
        tvTitleAct.text = details.word
    }

    /**
     * Only the first discount entry is displayed; an empty list leaves the section as it was.
     */
    override fun discountList(baseResult: List<DiscountResult>) {
        if (baseResult.isNotEmpty()) {
            val goods_info = baseResult[0].goods_info
            ImgLoaderUtils.displayImage(goods_info.original_img, ivActGood)
            // The good's image opens the activity's own picture, with the way on to the good.
            ivActGood.setOnClickListener {
                startActivity(Intent(mActivity, DiscountImgActivity::class.java)
                    .putExtra("img", baseResult[0].img).putExtra("good_details_id", baseResult[0].goods_id))
            }
            tvNameAct.text = goods_info.goods_name
            tvTabAct.text = goods_info.sub_title
            val priceAfter: Double
            // A good without SKUs shows vip_price when its vip flag is 1, otherwise shop_price.
            priceAfter = if (goods_info.is_sku == 0 && goods_info.is_vip_price == 1) {
                goods_info.vip_price.toDouble()
            } else if (goods_info.is_sku == 0) {
                goods_info.shop_price.toDouble()
            } else {
                // Lowest price across all SKUs
                val priceList = goods_info.sku_price_info.map { skuPriceResult ->
                    if (skuPriceResult.is_vip_price == 1) skuPriceResult.vip_price.toDouble() else
                        skuPriceResult.shop_price.toDouble()
                }
                if (priceList.isEmpty()) {
                    0.0
                } else {
                    priceList.reduce { a: Double, b: Double -> min(a, b) }
                }
            }
            tvPriceBefore.text = "¥" + BigDecimal(goods_info.market_price).setScale(
                2,
                RoundingMode.HALF_UP
            )
            // Building from the double's string form keeps its decimal digits, so 9.5 becomes
            // "9.50". Building from the double itself would carry its binary expansion into the
            // HALF_UP rounding.
            tvPriceAfter.text = "¥" + BigDecimal(priceAfter.toString()).setScale(
                2,
                RoundingMode.HALF_UP
            )
            // Shows the return cash rounded HALF_UP to two places, between fixed text before and
            // after it.
            tvReturnAct.text = "消费折扣" + BigDecimal(
                goods_info.return_cash
            ).setScale(2, RoundingMode.HALF_UP) + "元"
        }
    }

    /**
     * Adds nothing beyond the base class's onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
    }


}
