/*
 * WebView chrome client that only logs each page-load progress value under the "TAG" tag and
 * changes nothing else.
 */
package com.lorvevia.massiveoffer.presentation.ui.good

import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebView

class GoodDetailsWebChromeClient: WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        Log.d("TAG", "WebView onProgressChanged ${newProgress}")
    }
}
