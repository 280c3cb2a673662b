// Stand-in for AgentWeb (com.just.agentweb), the web-view wrapper that no reachable registry serves:
// only the members SchoolLinkActivity and SchoolDataActivity call, over android.webkit.WebView. The
// builder puts one JavaScript-enabled WebView (under a thin progress bar when the default indicator is
// asked for) into the given parent; callJs runs script in the page through evaluateJavascript.
package com.just.agentweb

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar

class AgentWeb private constructor(val webView: WebView) {
    val jsAccessEntrace = JsAccessEntrace(webView)
    val urlLoader = UrlLoader(webView)
    val agentWebSettings = AgentWebSettings(webView.settings)

    fun ready(): AgentWeb = this

    fun go(url: String): AgentWeb {
        urlLoader.loadUrl(url)
        return this
    }

    class JsAccessEntrace(private val webView: WebView) {
        fun callJs(js: String) = callJs(js, null)

        fun callJs(js: String, callback: ValueCallback<String>?) = webView.evaluateJavascript(js, callback)
    }

    class UrlLoader(private val webView: WebView) {
        fun loadUrl(url: String) = webView.loadUrl(url)
    }

    class AgentWebSettings(val webSettings: WebSettings)

    class Builder(private val activity: Activity) {
        private var parent: ViewGroup? = null
        private var layoutParams: ViewGroup.LayoutParams? = null
        private var indicator = false
        private var webViewClient: WebViewClient = WebViewClient()
        private var webChromeClient: WebChromeClient = WebChromeClient()
        private val jsObjects = mutableListOf<Pair<String, Any>>()

        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) = apply {
            this.parent = parent
            this.layoutParams = layoutParams
        }

        fun useDefaultIndicator() = apply { indicator = true }

        fun setWebViewClient(client: WebViewClient) = apply { webViewClient = client }

        fun setWebChromeClient(client: WebChromeClient) = apply { webChromeClient = client }

        fun addJavascriptInterface(name: String, obj: Any) = apply { jsObjects += name to obj }

        fun createAgentWeb(): AgentWeb {
            val webView = WebView(activity)
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = webViewClient
            webView.webChromeClient = webChromeClient
            jsObjects.forEach { (name, obj) -> webView.addJavascriptInterface(obj, name) }
            if (indicator) {
                val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
                bar.max = 100
                webChromeClient.indicator = bar
                parent?.addView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6))
            }
            parent?.addView(webView, layoutParams ?: ViewGroup.LayoutParams(-1, -1))
            return AgentWeb(webView)
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = Builder(activity)
    }
}

/** The page's client: the activities override page-finished and load errors. */
open class WebViewClient : android.webkit.WebViewClient()

/** The page's chrome client; it moves the default indicator with the load progress. */
open class WebChromeClient : android.webkit.WebChromeClient() {
    internal var indicator: ProgressBar? = null

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        indicator?.progress = newProgress
        indicator?.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
    }
}
