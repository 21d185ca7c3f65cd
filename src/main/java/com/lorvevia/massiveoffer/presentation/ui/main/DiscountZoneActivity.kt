/*
 * Shows a discount goods screen with an image banner at the top and a paged list of goods below,
 * with pull-to-refresh and load-more. The presenter is asked for the banner and for pages of
 * goods. It answers through getBanner, initNewGoods and loadMoreNewGoods, which fill the banner
 * and mGrids and stop the refresh or load-more animation. The page counter is shared by initData,
 * onRefresh and onLoadMore, and each request moves it forward by one. initView must run before any
 * presenter callback, because the callbacks use the lateinit views and the adapter that initView
 * sets.
 */
package com.lorvevia.massiveoffer.presentation.ui.main

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.network.result.BannerResult
import com.lorvevia.massiveoffer.data.network.result.DiscountResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.main.presenter.DiscountZonePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.DiscountZoneView
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.DiscountZoneAdapter
import com.lorvevia.massiveoffer.presentation.ui.shoppingcart.ShoppingCartEditActivity
import com.lorvevia.massiveoffer.util.share.ShareUtil
import com.lorvevia.massiveoffer.util.ui.GlideImageLoader
import com.lorvevia.massiveoffer.util.ui.widgets.banner.Banner
import com.lorvevia.massiveoffer.util.ui.widgets.banner.BannerConfig
import com.lorvevia.massiveoffer.util.ui.widgets.banner.listener.OnBannerListener
import com.lorvevia.massiveoffer.util.ui.widgets.popup.SharePopupWindow
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * <pre>
 * desc   : 特价专区页面
 * </pre>
 */
class DiscountZoneActivity : BaseActivity<DiscountZonePresenterImpl, DiscountZoneView>(), DiscountZoneView, OnRefreshListener, OnLoadMoreListener {

    private lateinit var bBanner: Banner
    private lateinit var tvDivider: TextView
    private lateinit var rvList: RecyclerView
    private lateinit var srlList: SmartRefreshLayout
    private lateinit var gridsAdapter: DiscountZoneAdapter

    /**
     * Set from the "title" extra in initView and reused as the title of both share actions.
     */
    var titlePass: String = ""
    private val mGrids = mutableListOf<DiscountResult>()
    /**
     * Image strings for the banner, cleared and rebuilt in list order on every getBanner call.
     */
    internal var banner: MutableList<String> = ArrayList()

    /**
     * Next page number to request; every request posts page++. Example: initData asks for 1 and
     * leaves 2, onLoadMore asks for 2 and leaves 3, and onRefresh resets to 1, asks for 1 and
     * leaves 2.
     */
    private var page = 1

    override fun initPresenter(): DiscountZonePresenterImpl = DiscountZonePresenterImpl()

    override fun getContentView(): Int = R.layout.activity_discount_zone

    override fun isSetStatusColor(): Boolean = false

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_zone, menu)
        return true
    }

    /**
     * Every item returns true, including ids not matched here. The share item opens a popup whose
     * two actions each decode a bitmap on the IO dispatcher and then switch to Main to call
     * ShareUtil.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_share -> {
                val window = SharePopupWindow(mActivity)
                window.onActionShareFriends = {
                    GlobalScope.launch(Dispatchers.IO) {
                        val bitmap = BitmapFactory.decodeResource(BaseApplication.application().resources, R.mipmap.to_be_delete)
                        withContext(Dispatchers.Main) { ShareUtil.shareRushBZoneSession(bitmap, titlePass, "没有描述") }
                    }
                }
                window.onActionShareGroup = {
                    GlobalScope.launch(Dispatchers.IO) {
                        val bitmap = BitmapFactory.decodeResource(BaseApplication.application().resources, R.mipmap.to_be_delete)
                        withContext(Dispatchers.Main) { ShareUtil.shareRushBZoneGroup(bitmap, titlePass, "没有描述") }
                    }
                }
                // Anchored to bBanner, which exists only after initView has run.
                window.showAtLocation(bBanner, Gravity.CENTER, 0, 0)
            }
            R.id.menu_to_shopping_cart -> {
                startActivity(Intent(mActivity, ShoppingCartEditActivity::class.java))
            }
        }
        return true
    }

    override fun initView(savedInstanceState: Bundle) {
        setToolbarInMenu()
        setOnMenuItemClickListener(this)
        setNavigationIconClickListener(View.OnClickListener {
            finish()
        })
        // Each extra falls back to a built-in default when the intent does not carry it.
        var title = intent.getStringExtra("title") ?: "特价专区"
        var divider = intent.getStringExtra("divider") ?: "特价推荐"
        titlePass = title
        setTitle(title)
        bBanner = find(R.id.b_banner) as Banner
        tvDivider = find(R.id.tv_divider) as TextView
        tvDivider.text = divider
        srlList = find(com.lorvevia.massiveoffer.R.id.srl_list) as SmartRefreshLayout
        srlList.setOnRefreshListener(this)
        srlList.setOnLoadMoreListener(this)
        // Turns on load-more, so reaching the end of the list calls onLoadMore.
        srlList.setEnableLoadMore(true)
        srlList.setEnableNestedScroll(true)
        initPhotosView()
    }

    private fun initPhotosView() {
        rvList = find(R.id.rv_list) as RecyclerView
        gridsAdapter = DiscountZoneAdapter(mGrids)

        // The callback gets an adapter position, used as an index into mGrids, and the detail page
        // receives that item's goods_id with is_discount set to true.
        gridsAdapter.onActionClick = {
            startActivity(
                Intent(mActivity, GoodDetailsActivity::class.java).putExtra("good_details_id", mGrids[it].goods_id).putExtra("is_discount", true)
            )
        }
        val manager = LinearLayoutManager(mActivity)
        rvList.layoutManager = manager
        rvList.adapter = gridsAdapter
    }

    /**
     * Banner click positions match list indices, because banner is filled from list in the same
     * order. Each extra is cast to BannerResult, and the cast throws if an extra has another type.
     */
    override fun getBanner(list: List<OutputData<String, DataExtra>>) {
        banner.clear()
        for (data in list) {
            banner.add(data.show)
        }
        bBanner
                .setImages(banner)
                .setImageLoader(GlideImageLoader())
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setOnBannerListener(object : OnBannerListener {
                    override fun OnBannerClick(position: Int) {
                        val itemBanner: BannerResult = list[position].extra as BannerResult
                        // Only a numeric extension field links to a goods detail page
                        if (itemBanner.extension_field.isNotEmpty() && TextUtils.isDigitsOnly(itemBanner.extension_field)) {
                            startActivity(
                                Intent(mActivity, GoodDetailsActivity::class.java).putExtra("good_details_id", itemBanner.extension_field.toInt())
                            )
                        }

                    }
                })
                .start()
        // Called right after start(), so the banner shows its images without auto-advancing.
        bBanner.stopAutoPlay()
    }

    /**
     * Replaces the whole list with the first page and ends the pull-to-refresh animation.
     */
    override fun initNewGoods(baseResult: List<DiscountResult>) {
        mGrids.clear()
        mGrids.addAll(baseResult)
        gridsAdapter.notifyDataSetChanged()
        srlList.finishRefresh()
    }

    /**
     * Appends the next page, so an empty result adds nothing but still ends the load-more
     * animation.
     */
    override fun loadMoreNewGoods(baseResult: List<DiscountResult>) {
        mGrids.addAll(baseResult)
        gridsAdapter.notifyDataSetChanged()
        srlList.finishLoadMore()
    }

    /**
     * Resets paging, so the reply comes back through initNewGoods and replaces the list instead of
     * appending.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        Log.d("TAG", "onRefresh")
        presenter!!.newGoods(page++)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        Log.d("TAG", "onLoadMore")
        presenter!!.newGoods(page++)
    }

    /**
     * Runs the first load, asking for the banner and for page 1 and leaving page at 2 for the next
     * load-more.
     */
    override fun initData(savedInstanceState: Bundle) {
        presenter!!.getBanner()
        presenter!!.newGoods(page++)
    }

}
