package cn.eldalio.timetable.views.test

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 链接都在当前 WebView 里打开
 */
class CustomWebViewClient : WebViewClient() {
    /**
     * Loads the link itself and returns true, so no link leaves this WebView.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.loadUrl(request.url.toString())
        return true
    }
}
