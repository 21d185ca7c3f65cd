/*
 * Builds a screen with an image banner above a pull-to-refresh, load-more list of goods, and acts
 * as the view that its presenter calls back with results. initView sets up the toolbar, menu,
 * banner and list, and initData then asks the presenter for the banner items and page 1 of the
 * list. A refresh resets page to 1, and the answer arrives in getRushB4ClassInit, which replaces
 * the list; a load more raises page, and getRushB4ClassLoadMore appends to it. classGoodList is
 * the same instance the adapter reads, so every change to it is followed by notifyDataSetChanged.
 * Tapping a banner or a list item opens RushBDetailsActivity with a "good_details_id" extra.
 */
package com.lorvevia.massiveoffer.presentation.ui.main

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.network.result.BannerResult
import com.lorvevia.massiveoffer.data.network.result.RushBListItemResult
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.main.presenter.RushBZonePresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.RushBZoneView
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.RushBGoodAdapter
import com.lorvevia.massiveoffer.presentation.ui.shoppingcart.ShoppingCartEditActivity
import com.lorvevia.massiveoffer.util.share.ShareUtil
import com.lorvevia.massiveoffer.util.ui.GlideImageLoader
import com.lorvevia.massiveoffer.util.ui.widgets.NestedListView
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

class RushBZoneActivity : BaseActivity<RushBZonePresenterImpl, RushBZoneView>(), RushBZoneView, OnRefreshListener, OnLoadMoreListener {

    private lateinit var bBanner: Banner
    /**
     * Image strings taken from the show field of each banner item; getBanner rebuilds this list on
     * every call.
     */
    internal var banner: MutableList<String> = mutableListOf()

    override fun isSetStatusColor(): Boolean = false

    private lateinit var classGoodAdapter: RushBGoodAdapter
    /**
     * The adapter is built on this exact instance, so the list is only changed in place with
     * clear, addAll and removeAt.
     */
    private val classGoodList: ArrayList<RushBListItemResult> = ArrayList()
    /**
     * Page number of the last list request; it starts at 1 and onLoadMore pre-increments it, so
     * the first load more asks for page 2.
     */
    private var page = 1

    private lateinit var srlList: SmartRefreshLayout
    private lateinit var lvClass: NestedListView


    override fun initPresenter(): RushBZonePresenterImpl {
        return RushBZonePresenterImpl()
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_zone, menu)
        return true
    }

    /**
     * Returns true for every item, including ids that match neither branch.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.menu_to_shopping_cart -> {
                startActivity(Intent(mActivity, ShoppingCartEditActivity::class.java))
            }
            R.id.menu_share -> {
                // Both share callbacks decode the same resource on the IO dispatcher and switch to
                // Main before sharing. The popup is anchored on bBanner, which is only assigned in
                // initView.
                val sharePopupWindow = SharePopupWindow(mActivity)
                // Decode the share image off the main thread, then share on the main thread
                sharePopupWindow.onActionShareFriends = {
                    GlobalScope.launch(Dispatchers.IO) {
                        val bmp = BitmapFactory.decodeResource(BaseApplication.application().resources, R.mipmap.to_be_delete)
                        withContext(Dispatchers.Main){
                            ShareUtil.shareRushBZoneSession(bmp,"秒杀专区","没有描述")
                        }
                    }
                }
                sharePopupWindow.onActionShareGroup = {
                    GlobalScope.launch(Dispatchers.IO) {
                        val bmp = BitmapFactory.decodeResource(BaseApplication.application().resources, R.mipmap.to_be_delete)
                        withContext(Dispatchers.Main){
                            ShareUtil.shareRushBZoneGroup(bmp,"秒杀专区","没有描述")
                        }
                    }
                }
                sharePopupWindow.showAtLocation(bBanner, Gravity.CENTER, 0, 0)

            }
        }
        return true
    }

    override fun getContentView(): Int = R.layout.activity_rushb_zone

    override fun initView(savedInstanceState: Bundle) {
        setToolbarInMenu()
        setOnMenuItemClickListener(this)
        setNavigationIconClickListener(object:View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
        setTitle("秒杀专区")
        this.bBanner = find(R.id.b_banner)
        this.initClassView()
    }

    /**
     * Clearing first keeps a repeated call from stacking duplicate images.
     */
    override fun getBanner(list: List<OutputData<String, DataExtra>>) {
        banner.clear()
        list?.forEach{
            banner.add(it.show)
        }

        bBanner.setImages(banner).setImageLoader(GlideImageLoader())
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setOnBannerListener(object : OnBannerListener {

                    // position indexes the incoming list, which lines up one-to-one with banner
                    // because banner was filled from it in order.
                    override fun OnBannerClick(position: Int) {
                        list?.let{
                            val bannerResult = list.get(position).extra as BannerResult
                            // Only a non-empty, all-digit extension_field opens the details
                            // screen. For example, "42" sends id 42, while "" or "4a" does
                            // nothing.
                            if(bannerResult.extension_field.isNotEmpty() && TextUtils.isDigitsOnly(bannerResult.extension_field)){
                                startActivity(
                                        Intent(mActivity, RushBDetailsActivity::class.java)
                                                .putExtra("good_details_id", bannerResult.extension_field.toInt())
                                )
                            }
                        }
                    }
                }).start()
        // Called right after start, so the images are shown but do not advance on their own.
        bBanner.stopAutoPlay()
    }

    private fun initClassView() {
        this.srlList = find(com.lorvevia.massiveoffer.R.id.srl_list)
        this.srlList.setOnRefreshListener(this)
        this.srlList.setOnLoadMoreListener(this)
        this.srlList.setEnableLoadMore(true)
        this.srlList.setEnableNestedScroll(true)

        this.lvClass = find(R.id.lv_class)
        this.classGoodAdapter = RushBGoodAdapter(mActivity, classGoodList)
        // Removing the item shifts every later item down by one position before the list is
        // redrawn.
        classGoodAdapter.onActionTimeout = { position ->
            classGoodList.removeAt(position)
            classGoodAdapter.notifyDataSetChanged()
        }

        // The id is read from classGoodList at the tapped position, so it depends on the list
        // still matching what the adapter shows.
        classGoodAdapter.onActionClick = { position ->
            startActivity(
                    Intent(mActivity, RushBDetailsActivity::class.java)
                            .putExtra("good_details_id", classGoodList[position].goods_id)
            )
        }

        this.lvClass.setAdapter(classGoodAdapter)
    }

    override fun initData(savedInstanceState: Bundle) {
        // The !! throws if initPresenter has not supplied a presenter by this point.
        presenter!!.getBanner()
        presenter!!.getRushBList(page)
    }


    /**
     * Resetting page here means the next load more asks for page 2 again.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        presenter!!.getRushBList(page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter!!.getRushBList(++page)
    }

    /**
     * Stops the refresh indicator and replaces the whole list, so results from earlier pages are
     * dropped.
     */
    override fun getRushB4ClassInit(list: List<RushBListItemResult>) {
        srlList.finishRefresh()
        classGoodList.clear()
        classGoodList.addAll(list)
        classGoodAdapter.notifyDataSetChanged()
    }

    /**
     * Stops the load-more indicator and appends the new page after the existing items.
     */
    override fun getRushB4ClassLoadMore(list: List<RushBListItemResult>) {
        srlList.finishLoadMore()
        classGoodList.addAll(list)
        classGoodAdapter.notifyDataSetChanged()
    }
}
