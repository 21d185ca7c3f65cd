/*
 * Shows one message's date and HTML body in a WebView, asks the presenter to mark it read, and
 * returns its list position to the caller. initView configures the WebView. initData then reads
 * the MessageResult and position extras, loads the HTML and attaches the page client, the
 * JavaScript bridge named MyMessage and a progress logger. After each page finishes, injected
 * script passes the page height to resize so the WebView can be sized to its content. onDestroy
 * detaches and tears down the WebView before the activity's own teardown.
 */
package com.lorvevia.massiveoffer.presentation.ui.my

import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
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
import android.widget.TextView

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.R
import com.lorvevia.massiveoffer.data.network.result.MessageResult
import com.lorvevia.massiveoffer.presentation.base.BaseActivity
import com.lorvevia.massiveoffer.presentation.mvp.my.presenter.MessageDetailsPresenterImpl
import com.lorvevia.massiveoffer.presentation.mvp.my.view.MessageDetailsView
import com.lorvevia.massiveoffer.util.DateFormatUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MessageDetailActivity : BaseActivity<MessageDetailsPresenterImpl, MessageDetailsView>(),
    MessageDetailsView {

    private lateinit var wvContent: WebView
    private lateinit var tvTime: TextView

    /**
     * Holds the list position from the launching Intent, or -1 when the extra is absent, and is
     * returned unchanged in the result set by markMsgAsRead.
     */
    private var position = -1

    override fun initPresenter() = MessageDetailsPresenterImpl()

    override fun getContentView(): Int = R.layout.activity_message_details

    override fun initView(savedInstanceState: Bundle) {
        setTitle(R.string.message_details)
        tvTime = find(R.id.tv_date) as TextView
        initWebView()
    }

    //设置默认规定内容
    private fun initWebView() {
        wvContent = find(R.id.wv_content) as WebView
        val webSettings: WebSettings = wvContent.settings
        // JavaScript must stay on for the resize call injected in onPageFinished to run.
        webSettings.javaScriptEnabled = true
        // 设置可以支持缩放
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        // 设置内置的缩放控件。
        webSettings.builtInZoomControls = true
        // 隐藏原生的缩放控件
        webSettings.displayZoomControls = false
        // 设置允许访问文件数据
        webSettings.allowFileAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = false
        // 支持自动加载图片
        webSettings.loadsImagesAutomatically = true
        // 设置编码格式 使用UTF-8
        webSettings.defaultTextEncodingName = "utf-8"
    }

    override fun initData(savedInstanceState: Bundle) {
        val details: MessageResult = intent.getParcelableExtra("details")
        position = intent.getIntExtra("position", -1)
        // create_time is multiplied by 1000 before formatting, so a value of 60 is passed on as
        // 60000.
        tvTime.text = DateFormatUtil.formatWithPattern(
            details.create_time * 1000,
            "yyyy.MM.dd HH:mm"
        )
        // The body HTML comes from details.detail, and relative links and images in it resolve
        // against Config.BASE_URL.
        wvContent.loadDataWithBaseURL(Config.BASE_URL, details.detail, "text/html", "UTF-8",null)

        wvContent.webViewClient = object : WebViewClient() {

            // Every navigation request is cancelled by returning true, and the message HTML is
            // loaded again in its place, so the view never leaves the message.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.loadDataWithBaseURL(Config.BASE_URL, details.detail, "text/html", "UTF-8",null)
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Log.d("TAG", "WebView onPageStarted ${url}")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d("TAG", "WebView onPageFinished ${url}")
                // Sends the scrollHeight of the element with id all through the MyMessage bridge
                // into resize; if the page has no such element, the script fails and the WebView
                // keeps its size.
                wvContent.loadUrl("javascript:MyMessage.resize(document.getElementById('all').scrollHeight)")
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                Log.d("TAG", "WebView onLoadResource ${url}")
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                Log.d("TAG", "WebView onReceivedError ")
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // SSL证书的错误
                Log.d("TAG", "WebView onReceivedSslError")
                // Cancelling makes the WebView abort any load whose certificate check fails.
                handler?.cancel()
            }

        }

        // Exposes this activity's @JavascriptInterface methods, of which resize is the only one,
        // to page script under the name MyMessage.
        wvContent.addJavascriptInterface(this, "MyMessage")

        wvContent.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                Log.d("TAG", "WebView onProgressChanged ${newProgress}")
            }
        }
        //消息详情显示后调用：已读未读
        presenter!!.markMsgAsRead(details.id.toString())
    }


    /**
     * Bridge calls arrive on a WebView background thread, so the layout change is posted to the
     * main thread. Height is scaled by screen density; for example, 500.5 at density 2.0 gives
     * 1001 px.
     */
    @JavascriptInterface
    fun resize(height: Float) { //这里参数使用float类型，int类型js返回的带有小数点的数字会转换失败，
        GlobalScope.launch(Dispatchers.Main) {
            val layoutParams = wvContent.layoutParams
            layoutParams.height = (height * resources.displayMetrics.density).toInt()
            wvContent.layoutParams = layoutParams
        }
    }

    override fun markMsgAsRead() {
        // Sets result code 1 with type 0 and the position read in initData; the caller receives
        // this only when the activity finishes.
        setResult(
            1,
            Intent()
                .putExtra("type", 0)
                .putExtra("position", position)
        )
    }

    override fun onDestroy() {
        // The WebView is detached from its parent first. Loading is then stopped, scripts
        // disabled, and history and children cleared before destroy, and super.onDestroy runs
        // last.
        val parent = wvContent.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(wvContent)
        }

        wvContent.stopLoading();
        wvContent.settings.javaScriptEnabled = false
        wvContent.clearHistory()
        wvContent.clearView()
        wvContent.removeAllViews()
        wvContent.destroy()

        super.onDestroy()
    }

    override fun isSetStatusColor(): Boolean = false

}
