/*
 * Shows a web page in a WebView screen. start() puts the url into the "url" Intent extra and
 * launches nothing when the url is null. onCreate reads the same key back, turns on JavaScript and
 * loads the page only if the string is not empty.
 */
package pro.elrevio.ad.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

import pro.elrevio.ad.R
import pro.elrevio.ad.util.AdLog

class AdSdkWebViewActivity : Activity() {

    companion object Launcher {
        fun start(context: Context, url: String?) {
            if (url != null) {
                context.startActivity(Intent(context, AdSdkWebViewActivity::class.java).apply {
                    putExtra("url", url)
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.adsdk_activity_web_view)
        // The key must match the one written in start(); a launch from elsewhere without it leaves
        // the view unloaded.
        val url = intent.getStringExtra("url")
        AdLog.logError("AdSdkWebViewActivity.onCreate():url:$url")
        url?.let {
            if (it.isNotEmpty()) {
                // The !! expects the layout to contain a WebView with id web_view.
                findViewById<WebView>(R.id.web_view)!!.apply {
                    settings.javaScriptEnabled = true
                    loadUrl(it)
                }
            }
        }
    }
}
