/*
 * Keeps a WebView pinned to one goods description. The HTML in `goods_content` is rendered through
 * `loadDataWithBaseURL`, and any attempt to navigate away redraws that same HTML. Page start, page
 * finish, resource loads and errors are written to the debug log. A certificate error cancels the
 * load.
 */
package com.lorvevia.massiveoffer.presentation.ui.good

import android.graphics.Bitmap
import android.net.http.SslError
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lorvevia.massiveoffer.Config
import com.lorvevia.massiveoffer.data.network.result.GoodDetailsResult

open class GoodDetailsWebViewClient(
    private val details: GoodDetailsResult
) : WebViewClient() {

    // Any navigation reloads the goods description instead of leaving it
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // `Config.BASE_URL` is the base that relative links and images in `goods_content` resolve
        // against. Returning true stops the WebView from loading the requested URL itself.
        view?.loadDataWithBaseURL(Config.BASE_URL, details.goods_content, "text/html", "UTF-8", null);
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Log.d("TAG", "WebView onPageStarted $url")
    }

    override fun onPageFinished(view: WebView, url: String?) {
        Log.d("TAG", "WebView onPageFinished $url")
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        Log.d("TAG", "WebView onLoadResource $url")
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Only the fact that an error happened is logged; the request and error details are not.
        Log.d("TAG", "WebView onReceivedError ")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        Log.d("TAG", "WebView onReceivedSslError")
        // Cancelling refuses the content whose certificate failed, so that load stops instead of
        // going on.
        handler?.cancel()
    }
}
