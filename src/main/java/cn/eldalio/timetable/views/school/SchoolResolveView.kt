/*
 * Shows a school's timetable page inside a WebView and lets the user import what it parses.
 * SchoolResolveView reads a "schoolInfo" string from the navigation bundle and hands it to the
 * view model. It then draws a header whose import button appears only while showImport is true.
 * SchoolResolveWebView builds one WebView, loads the view model's loadUrl and exposes the view
 * model to page scripts. After each finished page it passes the view back to the view model, while
 * a loading overlay follows the page start and finish callbacks.
 */
package cn.eldalio.timetable.views.school

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.ui.component.form.LinkButton
import cn.eldalio.timetable.ui.component.form.LoadingDialog
import cn.eldalio.timetable.ui.component.nav.HeaderView

@Composable
fun SchoolResolveView (navHostController: NavHostController, bundle: Bundle?) {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so
    // recompositions reuse one view model rather than creating a new one.
    val vm = hiltViewModel<SchoolResolveViewViewModel>()
    val schoolInfo = bundle?.getString("schoolInfo")
    mlog("receive schoolInfo: $schoolInfo")
    // With no bundle or no "schoolInfo" key, init is skipped and the view model keeps whatever
    // state it already holds.
    if (schoolInfo != null) {
        vm.init(schoolInfo)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderView(title = "课表解析", goBack = {
            goBack(navHostController)
        }) {
            // The import action is offered only while showImport is true, and doLocalImport
            // receives the nav controller.
            if (vm.showImport) {
                LinkButton(
                    text = "导入",
                    height = 50.dp
                ) {
                    vm.doLocalImport(navHostController)
                }
            }
        }
        SchoolResolveWebView(vm, navHostController)
    }
}

@SuppressLint("JavascriptInterface")
@Composable
fun SchoolResolveWebView (vm: SchoolResolveViewViewModel, navHostController: NavHostController) {
    val ctx = LocalContext.current
    val needClearHistory = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(true) }

    // remember keeps one WebView across recompositions, so the settings, client and initial load
    // below are applied once rather than on every redraw.
    val webView = remember {
        WebView(ctx).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true // 缩放
            settings.useWideViewPort = true // 缩放
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.builtInZoomControls = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webViewClient = object: WebViewClient() {
                // The load waits on the user's choice: the positive button calls proceed and the
                // negative button calls cancel, and both use safe calls in case the handler is
                // null.
                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    val builder = AlertDialog.Builder(view!!.context)
                    val message = "SSL认证失败，是否继续访问？"
                    builder.setMessage(message)
                    builder.setPositiveButton("确定", DialogInterface.OnClickListener{ _, _ ->
                        handler?.proceed()
                    })
                    builder.setNegativeButton("取消", DialogInterface.OnClickListener { _, _ ->
                        handler?.cancel()
                    })
                    builder.create().show()
                }

                // Every requested URL is loaded in this same WebView, and returning true tells the
                // WebView the app handled it, so links stay inside the app.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    view!!.loadUrl(url!!)
                    return true
                }

                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    super.onPageStarted(view, url, favicon)
                    // Setting loading here and clearing it in onPageFinished shows the overlay for
                    // the duration of each page load.
                    loading.value = true
                }

                override fun onPageFinished(
                    view: WebView?,
                    url: String?
                ) {
                    // The flag is reset before clearing, so history is cleared only once per
                    // request.
                    if (needClearHistory.value) {
                        needClearHistory.value = false
                        this@apply.clearHistory()
                    }

                    super.onPageFinished(view, url)
                    loading.value = false
                    if (view != null) {
                        // This runs after every finished page, so the view model receives the view
                        // again after each navigation or redirect.
                        vm.initWebView(view)
                    }
                    println("page finished...")
                }
            }
            loadUrl(vm.loadUrl)
            // page scripts reach the view model as "mjs"
            addJavascriptInterface(vm, "mjs")
        }
    }

    // Keyed on vm.loadUrl, this reloads whenever that value changes; on first composition it
    // requests the same URL already loaded in the remember block.
    LaunchedEffect(vm.loadUrl) {
        webView.loadUrl(vm.loadUrl)
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The factory returns the remembered instance, so AndroidView attaches that same WebView
        // instead of building a new one.
        AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize())
        // The overlay sits on top of the WebView inside the Box while loading is true.
        if (loading.value) {
            LoadingDialog(text = "")
        }
    }
}
