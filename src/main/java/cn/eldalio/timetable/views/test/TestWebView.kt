/*
 * Composable that shows a clickable label opening SchoolLinkActivity, plus a local helper that
 * gives a WebView a custom page client and a chrome client whose new-window hook loads the tapped
 * link in that same view.
 */
package cn.eldalio.timetable.views.test

import android.content.Intent
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import cn.eldalio.timetable.SchoolLinkActivity
import cn.eldalio.timetable.hilt.repo.mlog

@Composable
fun TestWebView() {
    val context = LocalContext.current
    var loaded by remember { mutableStateOf(false) }
    // remember keeps the first WebView built with the current context across recompositions, so it
    // is created once rather than on every recomposition.
    var refWebView by remember { mutableStateOf(WebView(context)) }

    fun enhance(webView: WebView) {
        webView.webViewClient = CustomWebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            //页面点击拦截
            override fun onCreateWindow(
                view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message
            ): Boolean {
                val tempUrl = view.url
                mlog("prepare open new window", tempUrl ?: "empty")
                // The hit-test extra holds the tapped element's URL; when it is null nothing
                // loads, and returning false tells WebView that no new window was made.
                val extra = view.hitTestResult.extra ?: return false
                webView.loadUrl(extra)
                return false
            }
        }
    }

    Box(contentAlignment = Alignment.TopStart) {
        Text(text = "前往webview", modifier = Modifier.clickable {
            context.startActivity(Intent(context, SchoolLinkActivity::class.java))
        })
    }
}
