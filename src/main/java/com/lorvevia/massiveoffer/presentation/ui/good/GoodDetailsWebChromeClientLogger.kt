/*
 * WebView chrome client that writes each progress update, from 0 to 100, to the debug log under
 * "TAG" and does nothing more.
 */
package com.lorvevia.massiveoffer.presentation.ui.good

import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebView

class GoodDetailsWebChromeClientLogger : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        Log.d("TAG", "WebView onProgressChanged $newProgress")
    }
}
