/*
 * Displays one help entry's HTML body in a WebView and resizes the WebView to the height of that
 * content. initView configures the WebView settings. initData then reads the MessageResult passed
 * under "details", loads its detail HTML against Config.BASE_URL, and installs the clients and a
 * JavaScript bridge named "HelpCenter". When a page finishes, injected script measures the element
 * with id "all" and calls resize through the bridge, which applies the height on the main thread.
 * onDestroy detaches the WebView and tears it down.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.HelpDetailsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.HelpDetailsView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 帮助中心详情
 */
class HelpDetailsActivity : BaseActivity<HelpDetailsPresenterImpl, HelpDetailsView>(),
    HelpDetailsView {
    /**
     * Assigned in initWebView via initView; initData, resize and onDestroy all assume it is
     * already set.
     */
    private lateinit var wvContent: WebView

    override fun initPresenter(): HelpDetailsPresenterImpl {
        return HelpDetailsPresenterImpl()
    }

    override fun initView(savedInstanceState: Bundle) {
        setTitle("帮助中心")
        initWebView()
    }

    private fun initWebView() {
        wvContent = find(R.id.wv_content) as WebView
        val webSettings: WebSettings = wvContent.settings
        // Needed for the script injected in onPageFinished and for page calls into the HelpCenter
        // bridge.
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true //适配html的viewport标签
        webSettings.loadWithOverviewMode = true // 页面适应手机屏幕
        webSettings.setSupportZoom(true) //支持缩放
        webSettings.builtInZoomControls = true //显示缩放控件
        // Pinch zoom stays available through builtInZoomControls while the on-screen zoom buttons
        // are hidden.
        webSettings.displayZoomControls = false
        webSettings.allowFileAccess = true //可以读取文件
        webSettings.javaScriptCanOpenWindowsAutomatically =
            false //不允许通过JS打开新窗口
        webSettings.loadsImagesAutomatically = true // 支持自动加载图片
        webSettings.defaultTextEncodingName = "utf-8"
    }

    override fun initData(savedInstanceState: Bundle) {
        // Throws if the extra is absent or not a MessageResult; the key must match the one
        // HelpCenterActivity puts.
        val details = intent.getParcelableExtra<Parcelable>("details") as MessageResult
        // Relative links and resources in the HTML resolve against Config.BASE_URL; the trailing
        // null leaves no history URL.
        wvContent.loadDataWithBaseURL(
            Config.BASE_URL,
            details.detail,
            "text/html",
            "UTF-8",
            null
        )
        wvContent.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Any navigation from the content, such as a tapped link, reloads the same detail
                // HTML instead of leaving it, and returning true stops the WebView from navigating
                // itself.
                view?.loadDataWithBaseURL(
                    Config.BASE_URL,
                    details.detail,
                    "text/html",
                    "UTF-8",
                    null
                )
                return true
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                Log.d("TAG", "WebView onPageStarted $url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d("TAG", "WebView onPageFinished $url")
                // If the page has no element with id "all", the script fails inside the page and
                // resize is never called, so the WebView keeps its layout height.
                wvContent.loadUrl("javascript:HelpCenter.resize(document.getElementById('all').scrollHeight)")
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                Log.d("TAG", "WebView onLoadResource $url")
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                Log.d("TAG", "WebView onReceivedError ")
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Log.d("TAG", "WebView onReceivedSslError")
                // Cancelling rejects the load on any certificate error instead of proceeding.
                handler?.cancel()
            }
        }
        // Exposes this activity's @JavascriptInterface methods, here only resize, to page script
        // as the global HelpCenter.
        wvContent.addJavascriptInterface(this, "HelpCenter")
        wvContent.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                Log.d("TAG", "WebView onProgressChanged $newProgress")
            }
        }
    }

    /**
     * 供js使用
     */
    @JavascriptInterface
    fun resize(height: Float) {
        // Bridge calls arrive on a WebView background thread, so the layout change is posted to
        // the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val lp = wvContent.layoutParams
            // The reported height is treated as density-independent units and scaled to pixels,
            // e.g. 500 at density 3.0 becomes 1500.
            lp.height = (height * resources.displayMetrics.density).toInt()
            wvContent.layoutParams = lp
        }
    }

    override fun onDestroy() {
        // The WebView is detached, stopped, stripped of JavaScript and cleared before destroy(),
        // and the base class teardown runs only after that.
        if (wvContent.parent != null) {
            (wvContent.parent as ViewGroup).removeView(wvContent)
        }
        wvContent.stopLoading()
        val webSettings: WebSettings = wvContent.settings
        webSettings.javaScriptEnabled = false
        wvContent.clearHistory()
        wvContent.clearView()
        wvContent.removeAllViews()
        wvContent.destroy()
        super.onDestroy()
    }

    override fun getContentView(): Int {
        return R.layout.activity_help_details
    }

    override fun isSetStatusColor(): Boolean {
        return true
    }
}
