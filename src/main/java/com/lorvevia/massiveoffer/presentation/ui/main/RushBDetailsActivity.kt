/*
 * Shows one flash-sale product and turns taps on it into cart, purchase, share, favourite, brand
 * and contact actions. initData asks the presenter for the goods details and for recommendations.
 * The presenter answers through the RushBDetailsView callbacks getGoodDetails, recommends,
 * switchCollection and addToCart, which fill the views and store goodDetails. Most click handlers
 * read goodDetails, so they need getGoodDetails to have run first. The cart and buy buttons both
 * send the same presenter addToCart request, and a flag saved in memetoManager before the request
 * tells the addToCart callback which button started it.
 */
package com.lorvevia.massiveoffer.presentation.ui.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.AddToCartBean
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.ItemData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.data.local.source.UserInfoEntity
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.data.network.result.GoodInfoResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.main.presenter.RushBDetailsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.main.view.RushBDetailsView
import com.lorvevia.massiveoffer.presentation.ui.good.BrandDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.good.GoodDetailsActivity
import com.lorvevia.massiveoffer.presentation.ui.good.adapter.GuessAdapter
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.DataBean
import com.lorvevia.massiveoffer.presentation.ui.my.FeedBackActivity
import com.lorvevia.massiveoffer.presentation.ui.order.OrderConfirmActivity
import com.lorvevia.massiveoffer.presentation.ui.shoppingcart.ShoppingCartEditActivity
import com.lorvevia.massiveoffer.util.BitmapUtils
import com.lorvevia.massiveoffer.util.MemetoManager
import com.lorvevia.massiveoffer.util.rxbus.RxBus
import com.lorvevia.massiveoffer.util.share.ShareUtil
import com.lorvevia.massiveoffer.util.storage.SPUtil
import com.lorvevia.massiveoffer.util.ui.GlideImageLoader
import com.lorvevia.massiveoffer.util.ui.ImgLoaderUtils
import com.lorvevia.massiveoffer.util.ui.ToastUtils
import com.lorvevia.massiveoffer.util.ui.widgets.HighlightTimerView
import com.lorvevia.massiveoffer.util.ui.widgets.NiceImageView
import com.lorvevia.massiveoffer.util.ui.widgets.SaleOutImageView
import com.lorvevia.massiveoffer.util.ui.widgets.banner.Banner
import com.lorvevia.massiveoffer.util.ui.widgets.banner.BannerConfig
import com.lorvevia.massiveoffer.util.ui.widgets.banner.listener.OnBannerListener
import com.lorvevia.massiveoffer.util.ui.widgets.popup.ContactPopWindow
import com.lorvevia.massiveoffer.util.ui.widgets.popup.GoodTypePopWindow
import com.lorvevia.massiveoffer.util.ui.widgets.popup.SharePopupWindow

import io.objectbox.Box

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as the view for RushBDetailsPresenterImpl. It also receives, in onClick, the clicks of
 * every view that initView registers with this activity as its listener.
 */
class RushBDetailsActivity : BaseActivity<RushBDetailsPresenterImpl, RushBDetailsView>(),
    RushBDetailsView {

    /**
     * Flash discount price of the goods. It stays 0 until getGoodDetails sets it, and the SKU
     * picker in the buy path reads it as its base price.
     */
    private var rushBPrice: Double = 0.toDouble()
    private lateinit var htvCountDown: HighlightTimerView
    private lateinit var ibtnBack: ImageButton
    private lateinit var bBanner: Banner
    private lateinit var ibtnShoppingCart: ImageButton
    private lateinit var tvMoneyStore: TextView
    private lateinit var tvMoneyRaw: TextView
    private lateinit var tvBuyStartLimit: TextView
    private lateinit var tvBuyTotalLimit: TextView
    private lateinit var tvPayBack: TextView
    private lateinit var tvCountry: TextView
    private lateinit var tvArea: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var wvContent: WebView
    private lateinit var ivTab: ImageView
    private lateinit var ivBrand: NiceImageView
    private lateinit var tvBrand: TextView
    private lateinit var tvBrandIndicator: TextView
    private lateinit var tvBrandDesc: TextView
    private lateinit var rvRecommends: RecyclerView
    /**
     * The adapter shows this list. Its entries run parallel to goods, so the row at index i stands
     * for goods[i].
     */
    private lateinit var datas: MutableList<DataBean>
    private lateinit var recommendsAdapter: GuessAdapter
    /**
     * Filled in the same loop as datas in recommends. The recommendations click handler looks up
     * the tapped goods id here by row index.
     */
    private val goods = ArrayList<GoodDetailsResult>()
    private lateinit var tvCollection: TextView
    private lateinit var tvContact: TextView
    private lateinit var tvAdd2ShoppingCart: TextView
    private lateinit var tvBuy: TextView
    /**
     * Set only in getGoodDetails. Reading it earlier, for example by tapping buy before the
     * details arrive, throws UninitializedPropertyAccessException.
     */
    private lateinit var goodDetails: GoodInfoResult
    private lateinit var ibtnShare: ImageButton
    private var isLike = false
    /**
     * Holds true when the cart button sent the add-to-cart request and false when the buy button
     * sent it. onClick saves the value and the addToCart callback restores it.
     */
    private val memetoManager = MemetoManager<Boolean>()
    /**
     * ObjectBox store of accounts. The click handlers look up the current entry by the
     * "account_id" saved in SPUtil, which defaults to 0L.
     */
    private val accountBox: Box<AccountEntity> = BaseApplication.boxStore.boxFor(AccountEntity::class.java)
    override fun getContentView(): Int {
        setSetBar(false)
        return R.layout.activity_rushb_details
    }

    override fun initPresenter(): RushBDetailsPresenterImpl {
        return RushBDetailsPresenterImpl()
    }

    /**
     * Binds each view. It registers this activity as click listener for back, cart, share, brand
     * indicator, favourite, contact, add-to-cart and buy, and these ids are the cases handled in
     * onClick.
     */
    override fun initView(savedInstanceState: Bundle) {
        ibtnBack = this.find(R.id.ibtn_back)
        ibtnBack.setOnClickListener(this)
        ibtnShoppingCart = this.find(R.id.ibtn_shopping_cart)
        ibtnShoppingCart.setOnClickListener(this)
        ibtnShare = this.find(com.lorvevia.massiveoffer.R.id.ibtn_share)
        ibtnShare.setOnClickListener(this)
        bBanner = this.find(R.id.b_banner)
        tvMoneyStore = this.find(R.id.tv_money_store)
        tvMoneyRaw = this.find(R.id.tv_money_raw)
        // The strike-through flag is OR-ed in so the paint flags already set stay as they are.
        // This shows the market price as crossed out.
        tvMoneyRaw.paintFlags = tvMoneyRaw.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        htvCountDown = this.find(R.id.htv_countdown)
        tvBuyStartLimit = this.find(R.id.tv_buy_limit_start)
        tvBuyTotalLimit = this.find(R.id.tv_buy_limit_total)
        tvPayBack = this.find(R.id.tv_pay_back)
        tvCountry = this.find(R.id.tv_country)
        tvArea = this.find(R.id.tv_area)
        tvTitle = this.find(R.id.tv_title)
        tvDesc = this.find(R.id.tv_desc)
        initWebView()
        ivTab = this.find(com.lorvevia.massiveoffer.R.id.iv_tab)
        ivBrand = this.find(com.lorvevia.massiveoffer.R.id.niv_brand)
        tvBrand = this.find(com.lorvevia.massiveoffer.R.id.tv_brand)
        tvBrandIndicator = this.find(com.lorvevia.massiveoffer.R.id.tv_brand_indicator)
        tvBrandIndicator.setOnClickListener(this)
        tvBrandDesc = this.find(com.lorvevia.massiveoffer.R.id.tv_brand_desc)
        initRecommendsView()
        tvCollection = this.find(com.lorvevia.massiveoffer.R.id.tv_collection)
        tvCollection.setOnClickListener(this)
        tvContact = this.find(R.id.tv_contact)
        tvContact.setOnClickListener(this)
        tvAdd2ShoppingCart = this.find(R.id.tv_add_to_shopping_cart)
        tvAdd2ShoppingCart.setOnClickListener(this)
        tvBuy = this.find(R.id.tv_buy)
        tvBuy.setOnClickListener(this)
    }

    /**
     * Sets up a horizontal recommendations row. Tapping a row opens GoodDetailsActivity with the
     * "good_details_id" extra, the same key initData reads, so the recommended goods open in the
     * same form this screen uses.
     */
    private fun initRecommendsView() {
        rvRecommends = this.find(R.id.rv_recommend)
        datas = ArrayList()
        val layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        rvRecommends.layoutManager = layoutManager
        recommendsAdapter = GuessAdapter(datas)
        recommendsAdapter.itemSpace = resources.getDimension(R.dimen.a_20).toInt()
        recommendsAdapter.onActionClick = {
            val details = goods[it]
            startActivity(Intent(mActivity, GoodDetailsActivity::class.java).putExtra("good_details_id", details.goods_id))
        }
        for (i in 0 until rvRecommends.itemDecorationCount) {
            rvRecommends.removeItemDecorationAt(i)
        }
        rvRecommends.addItemDecoration(recommendsAdapter.gridItemDecoration)
        rvRecommends.adapter = recommendsAdapter
    }

    /**
     * JavaScript is turned on so that the goods HTML can call resize through the "RushB" object
     * registered in getGoodDetails. The wide viewport with overview mode fits the page to the view
     * width. Pinch zoom is allowed, but no on-screen zoom buttons are shown.
     */
    private fun initWebView() {
        wvContent = this.find(R.id.wv_content)
        val webSettings = wvContent.settings
        webSettings.javaScriptEnabled = true

        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.allowFileAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = false
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultTextEncodingName = "utf-8"
    }

    /**
     * When the extra is missing, the goods id falls back to 0. Both requests go out at once, and
     * their results come back in any order through the recommends and getGoodDetails callbacks.
     */
    override fun initData(savedInstanceState: Bundle) {
        val gid = intent.getIntExtra("good_details_id", 0)
        presenter!!.getGoodDeatils(gid)
        presenter!!.recommends()
    }

    /**
     * Page JavaScript calls this method, and such calls arrive on a WebView background thread, so
     * the layout change is posted to Main. The page height is multiplied by the display density
     * and truncated: 500 on a 2.75 density screen becomes 1375 pixels.
     */
    @JavascriptInterface
    fun resize(height: Float) {
        GlobalScope.launch(Dispatchers.Main) {
            val layoutParams = wvContent.layoutParams
            layoutParams.height = (height * resources.displayMetrics.density).toInt()
            wvContent.layoutParams = layoutParams
        }
    }

    /**
     * Puts the collected label and icon on the favourite button when isLike is true, and the plain
     * ones when it is false. It also keeps the flag in isLike. Both getGoodDetails and the
     * presenter's switchCollection answer call it.
     */
    private fun swtichCollection(isLike: Boolean) {
        this.isLike = isLike
        if (isLike) {
            tvCollection.text = "已收藏"
            tvCollection.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.mipmap.shoucang4),
                null,
                null
            )
        } else {
            tvCollection.text = "收藏"
            tvCollection.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.mipmap.shoucang3),
                null,
                null
            )
        }
    }

    /**
     * Fills every section from the loaded details, starts the countdown and loads the HTML
     * description. Users whose role is 1 or lower see no share button.
     */
    override fun getGoodDetails(details: GoodInfoResult) {
        if (BaseApplication.userRole <= 1) {
            ibtnShare.visibility = View.GONE
        } else {
            ibtnShare.visibility = View.VISIBLE
        }
        goodDetails = details
        // Buying is enabled only when is_on_sale is 1. Any other value disables the buy button and
        // shows the state text that SaleOutImageView gives for that value.
        if (goodDetails.goods_info.is_on_sale == 1) {
            tvBuy.text = "立即购买"
            tvBuy.isEnabled = true
        } else {
            tvBuy.text = SaleOutImageView.getOnSaleStateString(goodDetails.goods_info.is_on_sale)
            tvBuy.isEnabled = false
        }
        val info = details.goods_info
        val isCollect = info.is_collect
        // Any non-zero is_collect counts as collected.
        swtichCollection(isCollect != 0)
        // picture_id_path is a comma-separated list, and each piece becomes one banner image.
        val imgs = ArrayList(info.picture_id_path.split(','))
        bBanner.setImages(imgs).setImageLoader(GlideImageLoader())
            .setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {

                }

            }).start()
        bBanner.stopAutoPlay()
        rushBPrice = info.flash.discount_price.toDouble()
        // The market price is shop_price when the goods has no SKUs. Otherwise it is the lowest
        // SKU shop_price, with shop_price as the fallback for an empty SKU list. For SKU prices
        // 39.9, 29.9 and 49 the result is 29.9.
        val noSkuPrice = if (info.is_sku == 0) info.shop_price.toDouble() else {
            val prices = info.sku_price_info
                .map { it.shop_price.toDouble() }
            if (prices.isEmpty()) info.shop_price.toDouble()
            else
                prices.reduce { acc, v -> Math.min(acc, v) }
        }
        // Prices are rounded half-up to two decimals, so 12.345 shows as 12.35.
        tvMoneyStore.text = "¥${BigDecimal(info.flash.discount_price).setScale(2, RoundingMode.HALF_UP)}"
        // Building the BigDecimal from the Double's string keeps the decimal text rather than the
        // binary double value: 29.9 becomes "29.9", which formats as 29.90.
        tvMoneyRaw.text = "市面价: ¥${BigDecimal(noSkuPrice.toString()).setScale(2, RoundingMode.HALF_UP)}"
        tvBuyTotalLimit.text = "限购${info.flash.total_number}件"
        tvBuyStartLimit.text = "起购${info.flash.limit}件"
        tvPayBack.text = info.virtual_sales_sum.toString()
        var tvReturnCash = this.findViewById<TextView>(R.id.tv_return_cash)
        // The return cash goes through the same Double-to-string-to-BigDecimal path, so 5 becomes
        // "5.0" and shows as 5.00.
        tvReturnCash.text = "消费折扣: ¥${BigDecimal(info.return_cash.toDouble().toString()).setScale(2, RoundingMode.HALF_UP)}"
        tvCountry.text = info.production_origin
        tvArea.visibility = View.GONE
        tvTitle.text = info.goods_name
        tvDesc.text = info.introduction
        // The countdown length is end_time minus the current epoch second. An end_time one hour
        // ahead starts the timer at 3600 seconds, and the timer view is hidden once timeOver
        // fires.
        val now = System.currentTimeMillis() / 1000
        val flash = info.flash
        htvCountDown.init(BaseApplication.getTimer(), HighlightTimerView.TYPE_COUNT_DOWN, (flash.end_time - now).toInt())
        htvCountDown.setOnTimerListener(object : HighlightTimerView.OnTimerListener {
            override fun timeOver() {
                htvCountDown.visibility = View.GONE
            }
        })
        htvCountDown.startTiming()
        ImgLoaderUtils.displayImage(info.brand_detail.url, ivTab)
        ImgLoaderUtils.displayImage(info.brand_detail.logo, ivBrand)
        tvBrand.text = info.brand_detail.name
        tvBrandDesc.text = info.brand_detail.introduction
        Log.d("TAG", "html = ${info.goods_content}")
        // Config.BASE_URL serves as the base, so relative links and images in goods_content
        // resolve against it. The history URL is null.
        wvContent.loadDataWithBaseURL(Config.BASE_URL, info.goods_content, "text/html", "UTF-8", null)
        wvContent.webViewClient = object : WebViewClient() {

            // Links are not followed; the goods content is reloaded instead
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (view != null) {
                    view.loadDataWithBaseURL(Config.BASE_URL, info.goods_content, "text/html", "UTF-8", null)
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Log.d("TAG", "WebView onPageStarted $url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d("TAG", "WebView onPageFinished $url")
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                Log.d("TAG", "WebView onLoadResource $url")
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                Log.d("TAG", "WebView onReceivedError ")
            }

            // Cancelling the handler stops the load that hit the certificate error, instead of
            // carrying on.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                Log.d("TAG", "WebView onReceivedSslError")
                handler?.cancel()
            }
        }
        // JavaScript on the page sees this activity as the global "RushB", and only methods marked
        // @JavascriptInterface, here resize, can be called from it.
        wvContent.addJavascriptInterface(this, "RushB")
        wvContent.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                Log.d("TAG", "WebView onProgressChanged $newProgress")
            }
        }
    }

    /**
     * Clears and rebuilds datas and goods together on each call, which keeps their indices aligned
     * for the click lookup. Each item's extra is cast to GoodDetailsResult, and an extra of any
     * other type throws ClassCastException.
     */
    override fun recommends(list: List<OutputData<ItemData, DataExtra>>) {
        datas.clear()
        goods.clear()
        list.forEach {
            datas.add(
                DataBean(
                    type = 1,
                    url = it.show.url,
                    desc = it.show.desc,
                    priceBefore = it.show.priceBefore,
                    priceAfter = it.show.priceAfter,
                    returnCash = it.show.returnCash,
                    is_on_sale = it.show.is_on_sale
                )
            )
            goods.add(it.extra as GoodDetailsResult)
        }
        recommendsAdapter.notifyDataSetChanged()
    }

    /**
     * The presenter's answer after a favourite toggle, with the new state.
     */
    override fun switchCollection(collected: Boolean) {
        swtichCollection(collected)
    }

    override fun addToCart(list: List<CartDetailsResult>) {
        // The flag saved in onClick tells the two buttons apart: true (cart button) only shows a
        // toast, false (buy button) opens order confirmation with request code Config.ORDER_CONFIRM
        // and the returned cart lines.
        if (memetoManager.restore()) {
            // Posts NEED_REFRESH_CART on RxBus so that subscribers can reload the cart after the
            // add.
            RxBus.getInstance().post(Config.NEED_REFRESH_CART, Unit)
            ToastUtils.showToastShort("加入购物车成功")
        } else {
            startActivityForResult(
                Intent(mActivity, OrderConfirmActivity::class.java)
                    .putParcelableArrayListExtra("cart_details", ArrayList(list))
                    .putExtra("is_flash_sale", true), Config.ORDER_CONFIRM
            )
        }
    }

    /**
     * Shuts down the WebView in order. It is detached from its parent first, because destroy is
     * meant to run only once the view is out of the view tree. Then loading is stopped, JavaScript
     * is switched off, and the view is cleared and destroyed before the base class cleans up.
     */
    override fun onDestroy() {
        val parent = wvContent.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(wvContent)
        }
        wvContent.stopLoading()
        val settings = wvContent.settings
        settings.javaScriptEnabled = false
        wvContent.clearHistory()
        wvContent.clearView()
        wvContent.removeAllViews()
        wvContent.destroy()
        super.onDestroy()
    }

    /**
     * Dispatches on the view id. Every branch except back, cart and contact reads goodDetails.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ibtn_back -> {
                finish()
            }
            R.id.ibtn_shopping_cart -> {
                val intent = Intent(mActivity, ShoppingCartEditActivity::class.java)
                startActivity(intent)
            }
            com.lorvevia.massiveoffer.R.id.ibtn_share -> {
                val  shareWindow = SharePopupWindow(mActivity)
                // The account is looked up when the popup opens. Both share actions then take the
                // user id from its linked UserInfoEntity.
                val entity = accountBox.get(SPUtil.get("account_id", 0L) as Long)
                shareWindow.onActionShareFriends = {
                    GlobalScope.launch(Dispatchers.IO) {
                        val img = BitmapUtils.getNetBitmap(goodDetails.goods_info.flash.img)

                        withContext(Dispatchers.Main) {
                            ShareUtil.shareRushBSession(
                                goodDetails.goods_info.goods_id,
                                (entity.userInfo.target as UserInfoEntity).user_id,
                                img,
                                "${goodDetails.goods_info.goods_name}  ¥${BigDecimal(goodDetails.goods_info.getPrice4UserRole(BaseApplication.userRole).toString()).setScale(2, RoundingMode.HALF_UP)}",
                                "这是描述")
                        }
                    }
                }
                shareWindow.onActionShareGroup = {
                    GlobalScope.launch(Dispatchers.IO) {

                        val img = BitmapUtils.getNetBitmap(goodDetails.goods_info.flash.img)

                        withContext(Dispatchers.Main) {
                            ShareUtil.shareRushBGroup(
                                goodDetails.goods_info.goods_id,
                                (entity.userInfo.target as UserInfoEntity).user_id,
                                img,
                                "${goodDetails.goods_info.goods_name}  ¥${BigDecimal(goodDetails.goods_info.getPrice4UserRole(BaseApplication.userRole).toString()).setScale(2, RoundingMode.HALF_UP)}",
                                "这是描述")

                        }
                    }
                }
                shareWindow.showAtLocation(ibtnShare, Gravity.CENTER, 0, 0)

            }
            com.lorvevia.massiveoffer.R.id.tv_brand_indicator -> {
                // Passes the brand fields to BrandDetailsActivity as separate extras, taken from
                // goods_info and brand_detail.
                startActivity(
                    Intent(mActivity, BrandDetailsActivity::class.java)
                    .putExtra("name", goodDetails.goods_info.brand_name)
                    .putExtra("id", goodDetails.goods_info.brand_id)
                    .putExtra("logo", goodDetails.goods_info.brand_detail.logo)
                    .putExtra("img", goodDetails.goods_info.brand_detail.url)
                    .putExtra("title", goodDetails.goods_info.brand_detail.introduction)
                    .putExtra("nation", goodDetails.goods_info.brand_detail.nation)
                )
            }
            com.lorvevia.massiveoffer.R.id.tv_collection -> {
                // Only sends the toggle request. The label changes when the presenter calls
                // switchCollection.
                presenter!!.switchCollection(goodDetails.goods_info.goods_id)
            }
            R.id.tv_contact -> {
                val contactWindow = ContactPopWindow(mActivity)
                contactWindow.setWeChatName("可能没有名字")
                contactWindow.onActionContact = {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${Config.SERVICE_TELEPHONE}")))
                }
                contactWindow.onActionFeedBack = {
                    startActivity(Intent(mActivity, FeedBackActivity::class.java))
                }
                // Copies the text the popup passes to this callback onto the clipboard as plain
                // text.
                contactWindow.onActionWechat = {
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setPrimaryClip(ClipData.newPlainText("simple txt", it))
                    ToastUtils.showToastShort("已复制")
                }
                contactWindow.showAtLocation(tvContact, Gravity.CENTER, 0, 0)
            }
            R.id.tv_add_to_shopping_cart -> {
                // Saving true first means the addToCart callback shows a toast instead of opening
                // order confirmation. This path sends quantity "1", and its fourth argument is
                // "2", where both buy paths send "1".
                memetoManager.save(true)
                val entity = accountBox.get(SPUtil.get("account_id", 0L) as Long)
                presenter!!.addToCart(
                    AddToCartBean(
                        goodDetails.goods_info.goods_id.toString(),
                        "0",
                        "1", "2"
                    )
                )
            }

            R.id.tv_buy -> {
                // Saving false first means the addToCart callback opens order confirmation with
                // the returned cart lines.
                memetoManager.save(false)
                val entity = accountBox.get(SPUtil.get("account_id", 0L) as Long)
                // The SKU picker opens only when the goods has SKUs and sku_info is not empty.
                // Otherwise the flash minimum quantity is requested directly.
                if (goodDetails.goods_info.is_sku != 0 && goodDetails.sku_info.isNotEmpty()) {
                    val typeWindow = GoodTypePopWindow(mActivity)
                    /*
             * This is rush b , set user role value , limit value , and so on.
             */
                    typeWindow.userRole = BaseApplication.userRole
                    // The picker receives the flash price as its base price. It is also told that
                    // this is a flash sale and which role is buying.
                    typeWindow.noSkuPrice = rushBPrice
                    typeWindow.isRushB = true
                    // flash.limit is passed as the first bound and flash.total_number as the
                    // second, both widened to Long.
                    typeWindow.setLimit(
                        goodDetails.goods_info.flash.limit.toLong(),
                        goodDetails.goods_info.flash.total_number.toLong()
                    )
                    typeWindow.setList(goodDetails.sku_info, goodDetails.sku_price_info)
                    // The picker hands back the chosen SKU id, with null sent as "0", and the
                    // count. The request uses these values in place of the flash minimum.
                    typeWindow.onActionConfirm = { id, count ->
                        presenter!!.addToCart(
                            AddToCartBean(
                                goodDetails.goods_info.goods_id.toString(),
                                id ?: "0", count.toString(), "1"
                            )
                        )
                        typeWindow.onActionTouchLimit = {
                            ToastUtils.showToastShort("所选商品数量有误")
                        }
                    }
                    typeWindow.showAtLocation(rvRecommends, Gravity.CENTER, 0, 0)
                } else {
                    val num = goodDetails.goods_info.store_count
                    // 库存不低于起购数时才可购买
                    if (num >= goodDetails.goods_info.flash.limit) {
                        // With store_count 5 and limit 3, three units are requested. With
                        // store_count 2 the out-of-stock toast is shown instead.
                        presenter!!.addToCart(
                            AddToCartBean(
                                goodDetails.goods_info.goods_id.toString(),
                                "0", goodDetails.goods_info.flash.limit.toString(), "1"
                            )
                        )
                    } else {
                        ToastUtils.showToastShort("库存不足")
                    }
                }
            }
        }
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Order confirmation answers with result code Config.ORDER_CONFIRM. This screen then closes
        // and posts event Config.NEED_SHOW_ORDER_LIST with "paid" or "unpaid". A missing intent or
        // a missing "is_paid" extra counts as "unpaid".
        if (requestCode == Config.ORDER_CONFIRM && resultCode == Config.ORDER_CONFIRM) {
            finish()
            // finish does not end this method, so the event is still posted after it. Both the
            // request code and the result code must equal Config.ORDER_CONFIRM.
            RxBus.getInstance().post(Config.NEED_SHOW_ORDER_LIST, if (data != null && data.getBooleanExtra("is_paid", false)) "paid" else "unpaid")
        }
    }
}
