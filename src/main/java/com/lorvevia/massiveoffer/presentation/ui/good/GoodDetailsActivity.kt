/*
 * Shows one product's detail page. It reads the product id from the intent, asks the presenter for
 * the details and a recommendation list, then fills the views, banner, price texts and a WebView
 * of HTML content when the presenter calls back getGoodDetails and recommends. Flash-sale items
 * and normal items use two opposite view layouts and two buy paths. The add-to-cart and buy clicks
 * first save a flag in memetoManager and then call presenter.addToCart; the addToCart callback
 * reads that flag to either show a success toast or open order confirmation. The loaded page
 * reports its height through a JavaScript bridge, and resize uses it to set the WebView's size.
 */
package com.lorvevia.massiveoffer.presentation.ui.good

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.local.input.AddToCartBean
import com.lorvevia.massiveoffer.data.local.output.DataExtra
import com.lorvevia.massiveoffer.data.local.output.ItemData
import com.lorvevia.massiveoffer.data.local.output.OutputData
import com.lorvevia.massiveoffer.data.local.source.AccountEntity
import com.lorvevia.massiveoffer.data.network.result.CartDetailsResult
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult
import com.lorvevia.massiveoffer.data.network.result.GoodInfoResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import com.lorvevia.massiveoffer.presentation.mvp.good.presenter.GoodDetailsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.good.view.GoodDetailsVew
import com.lorvevia.massiveoffer.presentation.ui.good.adapter.GuessAdapter
import com.lorvevia.massiveoffer.presentation.ui.main.adapter.DataBean
import com.lorvevia.massiveoffer.presentation.ui.my.FeedBackActivity
import com.lorvevia.massiveoffer.presentation.ui.order.OrderConfirmActivity
import com.lorvevia.massiveoffer.presentation.ui.shoppingcart.ShoppingCartEditActivity
import com.lorvevia.massiveoffer.util.MemetoManager
import com.lorvevia.massiveoffer.util.rxbus.RxBus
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

/**
 * Serves as its own GoodDetailsVew, so presenter results arrive through the overridden callbacks
 * below. It is also the click listener for every button wired in initView, with onClick
 * dispatching by view id.
 */
class GoodDetailsActivity : BaseActivity<GoodDetailsPresenterImpl, GoodDetailsVew>(), GoodDetailsVew {

    /**
     * ObjectBox box of accounts. The share and purchase handlers look up the current account here,
     * by the id stored under "account_id" in SPUtil.
     */
    private val accountBox: Box<AccountEntity> = BaseApplication.boxStore.boxFor(AccountEntity::class.java)

    private lateinit var ibtnBack: ImageButton

    private lateinit var ibtnShoppingCart: ImageButton

    private lateinit var ibtnShare: ImageButton

    private lateinit var tvContact: TextView

    private lateinit var tvAdd2ShoppingCart: TextView

    private lateinit var tvBuy: TextView

    private lateinit var tvBrand: TextView

    private lateinit var tvBrandIndicator: TextView

    private lateinit var tvCountry: TextView

    private lateinit var tvLogistics: TextView

    private lateinit var tvArea: TextView

    private lateinit var tvTitle: TextView

    private lateinit var tvDesc: TextView

    private lateinit var tvMoneyStore: TextView

    private lateinit var tvMoneyRaw: TextView

    private lateinit var tvSaleCount: TextView

    private lateinit var tvPayBack: TextView

    private lateinit var tvReturnCash: TextView

    private lateinit var tvCollection: TextView

    private lateinit var tvBuyStartLimit: TextView

    private lateinit var tvBuyTotalLimit: TextView

    private lateinit var tvTitlePayBack: TextView

    private lateinit var clCountDown: ConstraintLayout

    private lateinit var htvCountDown: HighlightTimerView

    private lateinit var rvRecommends: RecyclerView

    private lateinit var tvBrandDesc: TextView

    private lateinit var ivTab: ImageView

    private lateinit var ivBrand: NiceImageView

    private lateinit var bBanner: Banner

    private lateinit var wvContent: WebView

    /**
     * Rows shown by recommendsAdapter. They are filled in step with goods, so an adapter position
     * indexes both lists.
     */
    private lateinit var datas: MutableList<DataBean>

    private lateinit var recommendsAdapter: GuessAdapter

    /**
     * Assigned only in getGoodDetails. The buy, add-to-cart, brand and collection handlers read
     * it, so clicking them before that callback throws an uninitialized-property error.
     */
    lateinit var goodDetails: GoodInfoResult

    /**
     * Full result for each recommended item, in the same order as datas; it supplies the goods_id
     * when a recommendation is tapped.
     */
    private val goods: ArrayList<GoodDetailsResult> = arrayListOf()

    /**
     * Starts from the intent extra and is replaced by goods_info.type == 2 once details arrive.
     * When true, accounts with role 1 are refused on add-to-cart and normal buy, and the collect
     * button is hidden for normal items.
     */
    private var is_discount: Boolean = false

    // true: 加入购物车, false: 立即购买
    private val memetoManager = MemetoManager<Boolean>()

    override fun getContentView(): Int {
        isSetBar = false
        return R.layout.activity_good_details
    }

    override fun initPresenter(): GoodDetailsPresenterImpl {
        return GoodDetailsPresenterImpl()
    }

    /**
     * Looks up every view and makes this activity the listener for the eight clickable ones, which
     * onClick matches by id. The recommendations list and the WebView are set up by their own
     * helpers.
     */
    override fun initView(savedInstanceState: Bundle) {
        ibtnBack = find(R.id.ibtn_back)
        ibtnBack.setOnClickListener(this)

        ibtnShoppingCart = find(R.id.ibtn_shopping_cart)
        ibtnShoppingCart.setOnClickListener(this)

        ibtnShare = find(com.lorvevia.massiveoffer.R.id.ibtn_share)
        ibtnShare.setOnClickListener(this)

        bBanner = find(R.id.b_banner)

        tvMoneyStore = find(R.id.tv_money_store)

        tvMoneyRaw = find(R.id.tv_money_raw)
        // Adds the strike-through flag with a bitwise or, so the text's other paint flags are
        // kept; this view shows the struck-out market price.
        tvMoneyRaw.paintFlags = tvMoneyRaw.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        clCountDown = find(R.id.cl_countdown)

        htvCountDown = find(R.id.htv_countdown)

        tvTitlePayBack = find(R.id.tv_title_pay_back)
        tvPayBack = find(R.id.tv_pay_back)

        tvReturnCash = find(com.lorvevia.massiveoffer.R.id.tv_return_cash)

        tvLogistics = find(R.id.tv_logistics)
        tvSaleCount = find(R.id.tv_sale_count)

        tvCountry = find(R.id.tv_country)
        tvArea = find(R.id.tv_area)

        tvBuyStartLimit = find(R.id.tv_buy_limit_start)
        tvBuyTotalLimit = find(R.id.tv_buy_limit_total)

        tvTitle = find(R.id.tv_title)
        tvDesc = find(R.id.tv_desc)

        ivTab = find(com.lorvevia.massiveoffer.R.id.iv_tab)
        ivBrand = find(com.lorvevia.massiveoffer.R.id.niv_brand)
        tvBrand = find(com.lorvevia.massiveoffer.R.id.tv_brand)
        tvBrandIndicator = find(com.lorvevia.massiveoffer.R.id.tv_brand_indicator)
        tvBrandIndicator.setOnClickListener(this)
        tvBrandDesc = find(com.lorvevia.massiveoffer.R.id.tv_brand_desc)

        initRecommendsView()

        tvCollection = find(com.lorvevia.massiveoffer.R.id.tv_collection)
        tvCollection.setOnClickListener(this)

        tvContact = find(R.id.tv_contact)
        tvContact.setOnClickListener(this)

        tvAdd2ShoppingCart = find(R.id.tv_add_to_shopping_cart)
        tvAdd2ShoppingCart.setOnClickListener(this)

        tvBuy = find(R.id.tv_buy)
        tvBuy.setOnClickListener(this)

        initWebView()
    }

    private fun initRecommendsView() {
        rvRecommends = find(R.id.rv_recommend)
        datas = ArrayList<DataBean>()
        rvRecommends.setLayoutManager(LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false))
        recommendsAdapter = GuessAdapter(datas)
        recommendsAdapter.itemSpace = resources.getDimension(R.dimen.a_20).toInt()
        // The position indexes goods. Tapping opens another instance of this page for that item,
        // which reads good_details_id in initData.
        recommendsAdapter.onActionClick = { position ->
            val result: GoodDetailsResult = goods[position]
            this@GoodDetailsActivity.startActivity(
                Intent(mActivity, GoodDetailsActivity::class.java)
                    .putExtra("good_details_id", result.goods_id)
            )
        }
        for (i in 0 until rvRecommends.getItemDecorationCount()) {
            rvRecommends.removeItemDecorationAt(i)
        }
        rvRecommends.addItemDecoration(recommendsAdapter.gridItemDecoration)
        rvRecommends.adapter = recommendsAdapter
    }


    /**
     * Only configures settings. The content, client, JavaScript bridge and chrome client are
     * attached later, in getGoodDetails.
     */
    private fun initWebView() {
        wvContent = find(R.id.wv_content)
        val webSettings = wvContent.settings
        // JavaScript must stay on for the resize call injected in onPageFinished to run.
        webSettings.javaScriptEnabled = true // 支持js
        // 自适应屏幕
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true


        webSettings.setSupportZoom(true) // 支持缩放
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false // 隐藏缩放按钮

        webSettings.allowFileAccess = false
        webSettings.javaScriptCanOpenWindowsAutomatically = false
        webSettings.loadsImagesAutomatically = true // 自动加载图片

        webSettings.defaultTextEncodingName = "utf-8" // 设置编码
    }

    override fun initData(savedInstanceState: Bundle) {
        // A missing id defaults to 0. The is_discount extra read next is only a starting value
        // until getGoodDetails overwrites it.
        val goodId: Int = intent.getIntExtra("good_details_id", 0)
        is_discount = intent.getBooleanExtra("is_discount", false)
        // Both requests start together; their results come back through getGoodDetails and
        // recommends.
        presenter!!.getGoodDetails(goodId)
        presenter!!.recommends()
    }

    /**
     * Only redraws the collect button's label and top drawable from the given flag; it never
     * contacts the presenter.
     */
    private fun swtichCollection(isLike: Boolean) {
        if (isLike) {
            tvCollection.setText("已收藏")
            tvCollection.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.mipmap.shoucang4), null, null
            )
        } else {
            tvCollection.text = "收藏"
            tvCollection.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.mipmap.shoucang3), null, null
            )
        }
    }

    override fun getGoodDetails(goodDetails: GoodInfoResult) {
        // The share button is shown only for user roles above 1.
        if (BaseApplication.getUserRole() <= 1)
            ibtnShare.visibility = View.GONE
        else
            ibtnShare.visibility = View.VISIBLE

        this.goodDetails = goodDetails

        this.is_discount = goodDetails.goods_info.type == 2

        // Any is_on_sale value other than 1 disables both buttons and labels them with the text
        // SaleOutImageView returns for that state.
        if (goodDetails.goods_info.is_on_sale == 1) {
            tvAdd2ShoppingCart.text ="加入购物车"
            tvAdd2ShoppingCart.isEnabled = true

            tvBuy.text ="立即购买"
            tvBuy.isEnabled = true
        } else {
            tvAdd2ShoppingCart.text = SaleOutImageView.getOnSaleStateString(goodDetails.goods_info.is_on_sale)
            tvAdd2ShoppingCart.isEnabled = false

            tvBuy.text = SaleOutImageView.getOnSaleStateString(goodDetails.goods_info.is_on_sale)
            tvBuy.isEnabled = false
        }
        val info = goodDetails.goods_info

        // picture_id_path is a comma-separated list; for example, "a.jpg,b.jpg" gives two banner
        // pages.
        val imgs = ArrayList(
                info
                    .picture_id_path
                    .split(','))

        bBanner.setImages(imgs)
            .setImageLoader(GlideImageLoader())
            .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
            .setOnBannerListener(GoodDetailsBannerListener())
            .start()
        // Autoplay is stopped right after start, so the user swipes through the pages by hand.
        bBanner.stopAutoPlay()

        if (goodDetails.goods_info.is_flash == 1) {// 抢B
            toRushBView()

            val flashPrice = info.flash.discount_price
            tvMoneyStore.text = "¥" + BigDecimal(flashPrice).setScale(2, RoundingMode.HALF_UP)
            // Seconds since the epoch, the same unit as end_time. For example, an end_time 3600 s
            // ahead of now starts the countdown at 3600. When it reaches zero, the listener below
            // hides the timer view.
            val curTime: Long = System.currentTimeMillis() / 1000
            htvCountDown.init(
                BaseApplication.getTimer(),
                HighlightTimerView.TYPE_COUNT_DOWN,
                (info.flash.end_time - curTime).toInt()
            )
            htvCountDown.setOnTimerListener(object : HighlightTimerView.OnTimerListener {
                override fun timeOver() {
                    htvCountDown.visibility = View.GONE
                }
            })
            htvCountDown.startTiming()

            // In flash mode, tvPayBack shows the sales count, and the two limit texts show
            // flash.total_number and flash.limit.
            tvPayBack.text = info.virtual_sales_sum.toString() + "件"
            tvBuyTotalLimit.text = "限购" + info.flash.total_number + "件"
            tvBuyStartLimit.text = "起购" + info.flash.limit + "件"
        } else { // 普通
            toNormalView()

            // Only normal items toggle the collect button here; the flash branch leaves its
            // visibility as it was.
            if (is_discount) {
                tvCollection.visibility = View.GONE
            }else tvCollection.visibility = View.VISIBLE

            // Each price is vip_price when is_vip_price is 1, otherwise shop_price. Without SKUs,
            // min and max are that single price. With SKUs, they are the lowest and highest over
            // sku_price_info, or 0.0 when that list is empty. For example, SKU prices 12.5, vip
            // 9.9 and 15 give "¥9.9-15.0", because Double.toString is used unrounded.
            val priceMin: Double = if (info.is_sku == 0)
                if(info.is_vip_price == 1) info.vip_price.toDouble()
                else info.shop_price.toDouble() else
                goodDetails.sku_price_info
                    .map { if(it.is_vip_price == 1) it.vip_price.toDouble() else it.shop_price.toDouble() }
                    .run { if (isEmpty()) 0.0 else reduce { price0: Double, price1 -> Math.min(price0, price1)} }

            val priceMax: Double = if (info.is_sku == 0)
                if (info.is_vip_price == 1) info.vip_price.toDouble()
                else info.shop_price.toDouble() else
                goodDetails.sku_price_info
                    .map { if(it.is_vip_price == 1) it.vip_price.toDouble() else it.shop_price.toDouble()}
                    .run { if (isEmpty()) 0.0 else reduce { price0: Double, price1 -> Math.max(price0, price1) } }

            // SKU items always show a range, even when min equals max (for example "¥10.0-10.0").
            tvMoneyStore.text = if (info.is_sku != 0) "¥$priceMin-$priceMax" else "¥$priceMin"
            tvSaleCount.text = "已销: ${info.virtual_sales_sum}件"
        }

        // Any non-zero is_collect counts as collected.
        swtichCollection(info.is_collect != 0)

        // The market price uses shop_price only, ignoring VIP prices. It takes the lowest SKU
        // shop_price, or the item's own shop_price when there are no SKUs or the SKU list is
        // empty. Passing through toString and then scale 2, HALF_UP, turns 19.999 into 20.00 and
        // 12.5 into 12.50.
        val rawMoney =
            (if (info.is_sku == 0) info.shop_price.toDouble() else goodDetails.sku_price_info
                .map { it.shop_price.toDouble() }
                .run { if (isEmpty()) info.shop_price.toDouble() else reduce { price0: Double, price1 -> Math.min(price0, price1)} }).run {
                BigDecimal(toString())
                    .setScale(2, RoundingMode.HALF_UP)
            }
        tvMoneyRaw.text = "市面价: ¥$rawMoney"

        // return_cash is formatted the same way, two decimals rounded half up; for example, 3.005
        // becomes 3.01.
        val returnMoney = info.return_cash.run {
            BigDecimal(toString())
                .setScale(2, RoundingMode.HALF_UP)
        }
        tvReturnCash.text = "消费折扣: ¥$returnMoney"

        tvCountry.text = info.production_origin

        tvTitle.text = info.goods_name
        tvDesc.text = info.introduction
        val brandTab = info.brand_detail.url
        ImgLoaderUtils.displayImage(brandTab, ivTab)
        val brandLogo = info.brand_detail.logo
        ImgLoaderUtils.displayImage(brandLogo, ivBrand)

        tvBrand.text = info.brand_detail.name
        tvBrandDesc.text = info.brand_detail.introduction

        Log.d("TAG", "html = " + info.goods_content)
        // The base URL lets relative links in the HTML resolve against Config.BASE_URL.
        wvContent.loadDataWithBaseURL(Config.BASE_URL, info.goods_content, "text/html", "UTF-8", null)
        // The client receives info. The override keeps the parent behaviour through super, then
        // injects a call to window.MyApp.resize with the body height in CSS pixels.
        wvContent.webViewClient = object : GoodDetailsWebViewClient(info) {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // 页面加载完后按内容高度调整WebView
                view.loadUrl("javascript:window.MyApp.resize(document.body.getBoundingClientRect().height)")
            }
        }
        // Registers this activity under the name "MyApp", which the injected script calls. The two
        // names must match, and only methods annotated with @JavascriptInterface, such as resize,
        // are reachable from the page.
        wvContent.addJavascriptInterface(this, "MyApp")

        wvContent.webChromeClient = GoodDetailsWebChromeClient()
    }


    /**
     * Called from the page script on a WebView background thread, so the layout change is launched
     * on the main dispatcher. The height arrives in CSS pixels and is scaled by screen density;
     * for example, 800 × 2.75 = 2200 px.
     */
    @JavascriptInterface
    fun resize(height: Float) {
        Log.e("TAG", "WebView resize $height")
        GlobalScope.launch(Dispatchers.Main) {
            val layoutParams: ViewGroup.LayoutParams = wvContent.layoutParams
            layoutParams.height = (height * resources.displayMetrics.density).toInt()
            wvContent.layoutParams = layoutParams
        }
    }

    /**
     * toNormalView and toRushBView set the same eight views to opposite states. Flash mode hides
     * add-to-cart, so flash items can only be bought directly.
     */
    private fun toNormalView() {
        clCountDown.visibility = View.GONE
        tvTitlePayBack.visibility = View.GONE
        tvPayBack.visibility = View.GONE

        tvLogistics.visibility = View.VISIBLE
        tvSaleCount.visibility = View.VISIBLE
        tvBuyStartLimit.visibility = View.GONE
        tvBuyTotalLimit.visibility = View.GONE

        tvAdd2ShoppingCart.visibility = View.VISIBLE
    }

    private fun toRushBView() {
        clCountDown.visibility = View.VISIBLE
        tvTitlePayBack.visibility = View.VISIBLE
        tvPayBack.visibility = View.VISIBLE

        tvLogistics.visibility = View.GONE
        tvSaleCount.visibility = View.GONE
        tvBuyStartLimit.visibility = View.VISIBLE
        tvBuyTotalLimit.visibility = View.VISIBLE

        tvAdd2ShoppingCart.visibility = View.GONE
    }

    /**
     * Clears and refills both lists so that datas and goods keep the same length and order; the
     * first DataBean argument is always 1. Each extra must be a GoodDetailsResult, or the cast
     * throws ClassCastException.
     */
    override fun recommends(list: List<OutputData<ItemData, DataExtra>>) {
        datas.clear()
        goods.clear()
        for (it in list) {
            datas.add(DataBean(
                1,
                it.show.url,
                it.show.desc,
                it.show.priceBefore,
                it.show.priceAfter,
                it.show.returnCash,
                it.show.is_on_sale
            ))
            goods.add(it.extra as GoodDetailsResult)
        }
        recommendsAdapter.notifyDataSetChanged()
    }

    /**
     * Flips the cached is_collect between 0 and 1 and redraws the button from that cached value.
     */
    override fun switchCollection(collected: Boolean) {
        goodDetails.goods_info.is_collect = if(goodDetails.goods_info.is_collect == 0) 1 else 0
        swtichCollection(goodDetails.goods_info.is_collect != 0)
    }

    /**
     * Branches on memetoManager.restore(), whose value is set to true by the add-to-cart click and
     * to false by the buy click, before each presenter call.
     */
    override fun addToCart(list: List<CartDetailsResult>) {
        if (memetoManager.restore()) {
            RxBus.getInstance().post(Config.NEED_REFRESH_CART, Unit)
            ToastUtils.showToastShort("加入购物车成功")
        } else {
            // Started for result with request code Config.ORDER_CONFIRM, which onActivityResult
            // checks.
            startActivityForResult(Intent(mActivity, OrderConfirmActivity::class.java)
                .putParcelableArrayListExtra("cart_details", ArrayList(list))
                .putExtra("is_flash_sale", false), Config.ORDER_CONFIRM)
        }
    }

    /**
     * Detaches the WebView from its parent, stops it, turns JavaScript off, clears it and destroys
     * it, all before super.onDestroy runs.
     */
    override fun onDestroy() {
        val parent = wvContent.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(wvContent)
        }
        wvContent.stopLoading()
        val webSettings = wvContent.settings
        webSettings.javaScriptEnabled = false
        wvContent.clearHistory()
        wvContent.clearView()
        wvContent.removeAllViews()
        wvContent.destroy()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ibtn_back -> finish()

            com.lorvevia.massiveoffer.R.id.ibtn_share -> {
                val sharePopupWindow = SharePopupWindow(mActivity)
                // The stored account id defaults to 0L, and both share actions receive the account
                // looked up by it.
                val accountUid = (SPUtil.get("account_id", 0L) as Long)
                val currentAccount = accountBox.get(accountUid)
                sharePopupWindow.onActionShareFriends = ShareSessionAction(this, currentAccount)
                sharePopupWindow.onActionShareGroup = ShareGroupAction(this, currentAccount)
                sharePopupWindow.showAtLocation(ibtnShare, Gravity.CENTER, 0, 0)
            }

            R.id.ibtn_shopping_cart -> startActivity(Intent(mActivity, ShoppingCartEditActivity::class.java))

            R.id.tv_contact -> {
                ContactPopWindow(mActivity).run {
                    setWeChatName("可能没有名字")
                    onActionContact = {
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Config.SERVICE_TELEPHONE)))
                    }
                    onActionFeedBack = {
                        startActivity(Intent(mActivity, FeedBackActivity::class.java))
                    }
                    // Copies the text passed by the pop-up to the clipboard as plain text.
                    onActionWechat = { text ->
                        val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        cmb.run {
                            setPrimaryClip(ClipData.newPlainText("simple txt", text))
                            ToastUtils.showToastShort("已复制")
                        }
                    }
                   showAtLocation(tvContact, Gravity.CENTER, 0, 0)
                }
            }

            R.id.tv_add_to_shopping_cart -> {
                // The flag is saved even when the role check below returns early; the next
                // addToCart callback reads it.
                memetoManager.save(true)
                val accountUid = (SPUtil.get("account_id", 0L) as Long)
                val currentAccount = accountBox.get(accountUid)
                // Only normal discounted items reach here, since flash items hide this button.
                if (is_discount && currentAccount.userRole == 1) {
                    ToastUtils.showToastShort("购买特价商品需要店主及以上的用户级别权限")
                    return
                }
                // A limit of 0 or 1 becomes 1, and any other value is kept (5 stays 5). It is the
                // quantity sent directly, or the first bound given to the pop-up.
                val limit = if (goodDetails.goods_info.limit == 0L
                        || goodDetails.goods_info.limit == 1L) 1L else goodDetails.goods_info.limit
                // Calls the presenter directly with type id "0" when the item has no SKUs or the
                // SKU list is empty; otherwise the pop-up collects the SKU and count. This path
                // sends "2" as the last field, while both buy paths send "1".
                if (goodDetails.goods_info.is_sku == 0 || goodDetails.sku_info.isEmpty()) {
                    // 商品没有规格
                    presenter!!.addToCart(AddToCartBean(
                        goodDetails.goods_info.goods_id.toString(),
                        "0", limit.toString(), "2"))
                } else {
                    val goodTypePopWindow = GoodTypePopWindow(mActivity)
                    goodTypePopWindow.userRole = BaseApplication.getUserRole()
                    goodTypePopWindow.setLimit(limit, -1L)
                    goodTypePopWindow.setList(goodDetails.sku_info, goodDetails.sku_price_info)
                    // A null type id from the pop-up is sent as "0".
                    goodTypePopWindow.onActionConfirm = { typeId, count ->
                        presenter!!.addToCart(AddToCartBean(goodDetails.goods_info.goods_id.toString(), typeId?:"0", count.toString(), "2"))
                    }
                    goodTypePopWindow.showAtLocation(rvRecommends,
                        Gravity.CENTER,
                        0,
                        0)
                }
            }

            R.id.tv_buy -> {
                // Saved as false, so the addToCart callback opens order confirmation instead of
                // showing a toast.
                memetoManager.save(false)
                val accountUid = (SPUtil.get("account_id", 0L) as Long)
                val currentAccount = accountBox.get(accountUid)

                // Flash items skip the role check applied to discounted normal items.
                if (goodDetails.goods_info.is_flash == 1) { // 抢B
                    buyRushB()
                } else {
                    if (is_discount && currentAccount.userRole == 1) {
                        ToastUtils.showToastShort("购买特价商品需要店主及以上的用户级别权限")
                        return
                    }

                    buyNormal()
                }
            }

            // Passes the brand's name, id, logo, image, introduction and nation taken from the
            // loaded details.
            com.lorvevia.massiveoffer.R.id.tv_brand_indicator ->  {
                startActivity(Intent(mActivity, BrandDetailsActivity::class.java)
                    .putExtra("name", goodDetails.goods_info.brand_name)
                    .putExtra("id", goodDetails.goods_info.brand_id)
                    .putExtra("logo", goodDetails.goods_info.brand_detail.logo)
                    .putExtra("img", goodDetails.goods_info.brand_detail.url)
                    .putExtra("title", goodDetails.goods_info.brand_detail.introduction)
                    .putExtra("nation", goodDetails.goods_info.brand_detail.nation))
            }

            com.lorvevia.massiveoffer.R.id.tv_collection -> {
                // The result comes back through switchCollection, which updates the button.
                presenter!!.switchCollection(goodDetails.goods_info.goods_id)
            }
        }
    }

    /**
     * Uses the same limit rule and SKU split as the add-to-cart click, but every request carries
     * "1" as the last field.
     */
    private fun buyNormal() {
        val limit = if (goodDetails.goods_info.limit == 0L
            || goodDetails.goods_info.limit == 1L) 1L else goodDetails.goods_info.limit
        if (goodDetails.goods_info.is_sku == 0  || goodDetails.sku_info.isEmpty()) {
            // 商品没有规格
            presenter!!.addToCart(AddToCartBean(goodDetails.goods_info.goods_id.toString(),
                "0", limit.toString(), "1"))
        } else {
            val goodTypePopWindow = GoodTypePopWindow(mActivity)
            goodTypePopWindow.userRole = BaseApplication.getUserRole()
            goodTypePopWindow.setLimit(limit, -1L)
            goodTypePopWindow.setList(goodDetails.sku_info, goodDetails.sku_price_info)
            goodTypePopWindow.onActionConfirm = { typeId, count ->
                presenter!!.addToCart(AddToCartBean(goodDetails.goods_info.goods_id.toString(), typeId ?: "0", count.toString(), "1"))
            }
            goodTypePopWindow.showAtLocation(rvRecommends,
                Gravity.CENTER,
                0,
                0)
        }
    }

    /**
     * For items without SKUs, it requests exactly flash.limit units if stock covers that amount;
     * for example, store_count 3 with a limit of 5 shows a stock toast and sends nothing. SKU
     * items open the pop-up in flash mode, with the flash discount price and with flash.limit and
     * total_number as its bounds.
     */
    private fun buyRushB() {
        if (goodDetails.goods_info.is_sku == 0  || goodDetails.sku_info.isEmpty()) {
            if (goodDetails.goods_info.store_count >= goodDetails.goods_info.flash.limit) {
                presenter!!.addToCart(AddToCartBean(goodDetails.goods_info.goods_id.toString(),
                    "0", goodDetails.goods_info.flash.limit.toString(), "1"))
            } else {
                ToastUtils.showToastShort("库存不足")
            }
        } else {
            val goodTypePopWindow = GoodTypePopWindow(mActivity)
            goodTypePopWindow.userRole = BaseApplication.getUserRole()
            goodTypePopWindow.noSkuPrice = goodDetails.goods_info.flash.discount_price.toDouble()
            goodTypePopWindow.isRushB = true
            goodTypePopWindow.setLimit(
                goodDetails.goods_info.flash.limit.toLong(),
                goodDetails.goods_info.flash.total_number.toLong()
            )
            goodTypePopWindow.setList(goodDetails.sku_info, goodDetails.sku_price_info)
            goodTypePopWindow.onActionTouchLimit = QuantityErrorToastAction
            goodTypePopWindow.onActionConfirm = AddToCartSelectionListener(this)
            goodTypePopWindow.showAtLocation(rvRecommends,
                Gravity.CENTER,
                0,
                0)
        }
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code Config.ORDER_CONFIRM is the one used when OrderConfirmActivity is started in
        // addToCart. Only a result code of Config.ORDER_CONFIRM closes this page and posts event
        // Config.NEED_SHOW_ORDER_LIST with "paid" or "unpaid", depending on the is_paid extra.
        if (requestCode == Config.ORDER_CONFIRM && resultCode == Config.ORDER_CONFIRM) {
            finish()
            // Event Config.NEED_SHOW_ORDER_LIST is posted after finish() has been requested, so
            // listeners receive it while this page is closing.
            RxBus.getInstance().post(Config.NEED_SHOW_ORDER_LIST, if (data != null && data.getBooleanExtra("is_paid", false)) "paid" else "unpaid" )
        }
    }
}
