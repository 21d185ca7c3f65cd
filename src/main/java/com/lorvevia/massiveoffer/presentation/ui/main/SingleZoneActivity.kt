/*
 * Shows a zone screen with an image banner and a two-column grid of goods that loads page by page
 * through pull-to-refresh and load-more. initView reads the intent extras and wires the views and
 * refresh listeners, then initData asks the presenter for the banner and the first page. The
 * presenter answers through getBanner, initNewGoods (which replaces the list) and loadMoreNewGoods
 * (which appends to it). mGrids is the list given to the grid adapter, and page holds the next
 * page number to request. The toolbar menu opens a share popup or the shopping cart.
 */
package com.lorvevia.massiveoffer.presentation.ui.main

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.NewGoodData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.network.result.BannerResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.main.presenter.SingleZonePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.SingleZoneView
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.NewGoodGridAdapter
import com.lorvevia.massiveoffer.presentation.ui.shoppingcart.ShoppingCartEditActivity
import com.lorvevia.massiveoffer.util.share.ShareUtil
import com.lorvevia.massiveoffer.util.ui.GlideImageLoader
import com.lorvevia.massiveoffer.util.ui.widgets.NestedGridView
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

class SingleZoneActivity : BaseActivity<SingleZonePresenterImpl, SingleZoneView>(), SingleZoneView, OnRefreshListener,
        OnLoadMoreListener {

    private lateinit var bBanner: Banner
    private lateinit var gvGrid: NestedGridView
    private lateinit var gridsAdapter: NewGoodGridAdapter
    private lateinit var tvDivider: TextView
    private lateinit var srlList: SmartRefreshLayout
    /**
     * Copied from the title extra in initView so that the share actions can use it as the share
     * title.
     */
    private var titlePass = ""

    /**
     * Handed to NewGoodGridAdapter in initPhotosView; every change to it below is followed by
     * notifyDataSetChanged so the grid matches.
     */
    private val mGrids: MutableList<OutputData<NewGoodData, DataExtra>> = ArrayList()

    override fun initPresenter(): SingleZonePresenterImpl {
        return SingleZonePresenterImpl()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_zone, menu)
        return true
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_share -> {

                val sharePopupWindow = SharePopupWindow(mActivity)
                sharePopupWindow.onActionShareFriends = {
                    // 在 IO 线程解码图片, 回到主线程分享
                    GlobalScope.launch(Dispatchers.IO) {
                        // Decoding runs on the IO dispatcher, and sharing switches back to Main
                        // because the share call works with UI-side objects.
                        val shareImage: Bitmap =
                                BitmapFactory.decodeResource(BaseApplication.application().resources, R.mipmap.to_be_delete)
                        withContext(Dispatchers.Main) {
                            ShareUtil.shareNewGoodsSession(shareImage, titlePass, "没有描述")
                        }
                    }
                }
                sharePopupWindow.onActionShareGroup = {
                    GlobalScope.launch(Dispatchers.IO) {
                        val shareImage: Bitmap =
                                BitmapFactory.decodeResource(BaseApplication.application().resources, R.mipmap.to_be_delete)
                        withContext(Dispatchers.Main) {
                            ShareUtil.shareNewGoodsGroup(shareImage, titlePass, "没有描述")
                        }
                    }
                }
                // The banner view is used only as the anchor the popup needs to be centred in the
                // window.
                sharePopupWindow.showAtLocation(bBanner, Gravity.CENTER, 0, 0)
            }
            R.id.menu_to_shopping_cart -> {
                val intent = Intent(mActivity, ShoppingCartEditActivity::class.java)
                startActivity(intent)
            }
        }
        // Every item counts as handled, including ids not matched above.
        return true
    }

    override fun initView(savedInstanceState: Bundle) {
        setToolbarInMenu()
        setOnMenuItemClickListener(this)
        setNavigationIconClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // When the extra is missing, a default title is used, so title is never null.
        val title: String = intent.getStringExtra("title") ?: "专场"
        val divider: String = intent.getStringExtra("divider") ?: "精选推荐"

        // Stored before any share action can run, because the share lambdas read titlePass later.
        titlePass = title
        setTitle(title)

        bBanner = find(R.id.b_banner)
        tvDivider = find(R.id.tv_divider)
        tvDivider.text = divider

        srlList = find(com.lorvevia.massiveoffer.R.id.srl_list)
        srlList.setOnRefreshListener(this)
        srlList.setOnLoadMoreListener(this)
        // Load-more is enabled so that scrolling to the end calls onLoadMore, which requests the
        // next page.
        srlList.setEnableLoadMore(true)
        srlList.setEnableNestedScroll(true)

        initPhotosView()

    }

    // 初始化精选栏
    private fun initPhotosView() {
        gvGrid = find(R.id.gv_list)
        gvGrid.setNumColumns(2)
        // The adapter is created with mGrids while it is still empty; data arrives later through
        // initNewGoods.
        gridsAdapter = NewGoodGridAdapter(mActivity, mGrids)

        gridsAdapter.onActionClick = { it ->
            // 跳转到商品详情页面
            val intent = Intent(mActivity, GoodDetailsActivity::class.java)
            intent.putExtra("good_details_id", it.goods_id)
            startActivity(intent)
        }
        gvGrid.adapter = gridsAdapter
    }


    /**
     * Holds the image URLs taken from each item's show field, and is rebuilt on every getBanner
     * call.
     */
    internal var banner: MutableList<String> = ArrayList()
    /**
     * The next page to request. It is read and then increased, so initData requests page 1 and
     * leaves 2, and a later load-more requests 2 and leaves 3.
     */
    private var page = 1
    override fun getBanner(list: List<OutputData<String, DataExtra>>) {
        banner.clear()
        for (str: OutputData<String, DataExtra> in list) {
            banner.add(str.show)
        }
        bBanner.setImages(banner)
                .setImageLoader(GlideImageLoader())
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setOnBannerListener(object : OnBannerListener {
                    override fun OnBannerClick(position: Int) {
                        // The click position indexes the same list that built the images, so item
                        // position's extra is read as a BannerResult.
                        val data = list[position].extra as BannerResult
                        // Only an all-digit extension_field such as "42" opens the goods details,
                        // with id 42; empty or non-numeric values do nothing.
                        if (!TextUtils.isEmpty(data.extension_field) && TextUtils.isDigitsOnly(data.extension_field)) {
                            val intent = Intent(mActivity, GoodDetailsActivity::class.java)
                            intent.putExtra("good_details_id", data.extension_field.toInt())
                            startActivity(intent)
                        }
                    }
                })
                .start()
        // Called after start(), so the banner shows its images and indicator but does not scroll
        // by itself.
        bBanner.stopAutoPlay()
    }

    override fun initNewGoods(baseResult: ArrayList<OutputData<NewGoodData, DataExtra>>) {
        // A refresh replaces the earlier pages instead of adding to them.
        mGrids.clear()
        mGrids.addAll(baseResult)
        gridsAdapter.notifyDataSetChanged()
        // Ends the refresh animation that SmartRefreshLayout began when onRefresh was triggered.
        srlList.finishRefresh()
    }

    override fun loadMoreNewGoods(baseResult: ArrayList<OutputData<NewGoodData, DataExtra>>) {
        // Appends without clearing, so pages pile up in the order they arrive.
        mGrids.addAll(baseResult)
        gridsAdapter.notifyDataSetChanged()
        srlList.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Restarting at 1 means the request below fetches page 1 and leaves page at 2 for the next
        // load-more.
        page = 1
        Log.d("TAG", "onRefresh")
        presenter!!.newGoods(page++)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        Log.d("TAG", "onLoadMore")
        presenter!!.newGoods(page++)
    }

    override fun initData(savedInstanceState: Bundle) {
        presenter!!.getBanner()
        // Uses the same read-then-increase rule as the refresh handlers, so the first load always
        // gets page 1.
        presenter!!.newGoods(page++)
    }

    override fun getContentView(): Int {
        return R.layout.activity_single_zone_coor
    }

    override fun isSetStatusColor(): Boolean {
        return false
    }
}
