/*
 * Shows a school's website in an embedded web view so the user can log in and then pull their
 * timetable page out as HTML. onCreate loads schoolInfo.finalUrl, injects a device-mode script
 * after each finished page, and offers the system browser when a main-frame load fails. The view
 * handlers run JavaScript in that page: one fills in the stored credentials; another runs the read
 * script and, on a usable result, stores the HTML in schoolInfo, caches it as JSON and opens
 * SchoolDataActivity. mAgentWeb and both script strings are set in onCreate, and the handlers rely
 * on them existing.
 */
package cn.eldalio.timetable

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.lib.MyStringTool
import cn.eldalio.timetable.lib.klib.readAssetFile
import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel
import cn.eldalio.timetable.views.school.loadMobileDeviceScript
import cn.eldalio.timetable.views.school.loadPcDeviceScript

import com.alibaba.fastjson2.JSON
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class SchoolLinkActivity : Hilt_SchoolLinkActivity() {
    lateinit var mLinearLayout: LinearLayout
    lateinit var mAgentWeb: AgentWeb
    /**
     * Script run by onReadData; starts as the bundled asset and may be replaced by the cached copy
     * loaded in onCreate.
     */
    lateinit var readScriptCode: String
    /**
     * Template holding {{username}} and {{password}} placeholders that onInputAccount fills before
     * running it.
     */
    lateinit var inputScriptCode: String
    lateinit var schoolInfo: SchoolInfoModel
    lateinit var inputBtn: TextView
    lateinit var readBtn: TextView
    @Inject
    lateinit var baseRepository: BaseRepository
    /**
     * Keeps repeated load errors from stacking several browser dialogs; cleared by either dialog
     * button.
     */
    private var browserDialogShown = false

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails unless the launch arguments carry a SchoolInfoModel.
        schoolInfo = getObjectArg(SchoolInfoModel::class.java) as SchoolInfoModel
        /**
         * 动态加载ageWeb
         */
        setContentView(R.layout.web)
        // 获取存放AgentWeb的容器
        mLinearLayout = findViewById<LinearLayout>(R.id.container)
        inputBtn = findViewById<TextView>(R.id.inputBtn)
        readBtn = findViewById<TextView>(R.id.readBtn)

        // Auto-fill is offered only when both credentials are non-empty and autoInput is set.
        if (schoolInfo.username != "" && schoolInfo.password != "" && schoolInfo.autoInput) {
            inputBtn.visibility = View.VISIBLE
        }

        readScriptCode = readAssetFile(this, "school", "read.js")!!

        // Runs in the background, so until it assigns readScriptCode a tap on read uses the asset
        // script. A cached value is used only if it is non-empty and contains "FindTool".
        GlobalScope.launch {
            val readScriptFromServer = baseRepository.getCache("fetchScript") as String
            if (readScriptFromServer != "" && readScriptFromServer.contains("FindTool")) {
                readScriptCode = readScriptFromServer;
                ps("readScriptFromServer", readScriptFromServer)
            }
        }

        inputScriptCode = readAssetFile(this, "school", "input.js")!!

        /**
         * 构建加载页面
         */
        val webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // 注意调用父类的onPageFinished
                super.onPageFinished(view, url)
                // Runs after every page finish, including pages reached after login; any
                // deviceMode other than "pc" gets the mobile script.
                if (schoolInfo.deviceMode == "pc") {
                    mAgentWeb.jsAccessEntrace.callJs(loadPcDeviceScript())
                    ps("load pc")
                } else {
                    ps("load mobile")
                    mAgentWeb.jsAccessEntrace.callJs(loadMobileDeviceScript())
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only a failure of the page itself, not of an image or script inside it, opens
                // the dialog; when the request has no URL, finalUrl is offered.
                if (request?.isForMainFrame == true && error != null) {
                    mlog("WebView load error", error.errorCode, error.description?.toString() ?: "")
                    showOpenInBrowserDialog(request.url?.toString() ?: schoolInfo.finalUrl)
                }
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                mlog("WebView load error (legacy)", errorCode, description ?: "")
                // The older callback has no main-frame flag, so every error it reports opens the
                // dialog.
                showOpenInBrowserDialog(failingUrl ?: schoolInfo.finalUrl)
            }
        }

        /**
         * 构建webChromeClient
         */
        val webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                mlog("prepare open new window", view.url ?: "empty")
                // The URL comes from the element under the touch; with none, nothing is loaded.
                val newUrl = view.hitTestResult.extra ?: return false

                mAgentWeb.urlLoader.loadUrl(newUrl)
                // Returning false means no new window is created; the link opens in the current
                // view instead.
                return false
            }
        }


        val aw = AgentWeb.with(this)//传入Activity or Fragment
            .setAgentWebParent(mLinearLayout,LinearLayout.LayoutParams(-1,-1))//传入AgentWeb的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
            .useDefaultIndicator()// 使用默认进度条
            .setWebViewClient(webViewClient)
            .setWebChromeClient(webChromeClient)
            .createAgentWeb()
            .ready()
            .go(schoolInfo.finalUrl)

        // The clients above read mAgentWeb inside their callbacks, so it must be assigned before
        // they fire.
        mAgentWeb = aw;

        mAgentWeb.agentWebSettings.webSettings.domStorageEnabled = true
        mAgentWeb.agentWebSettings.webSettings.javaScriptEnabled = true
        mAgentWeb.agentWebSettings.webSettings.builtInZoomControls = true
        mAgentWeb.agentWebSettings.webSettings.javaScriptCanOpenWindowsAutomatically = true
        mAgentWeb.agentWebSettings.webSettings.loadWithOverviewMode = true
        mAgentWeb.agentWebSettings.webSettings.useWideViewPort = true
        mAgentWeb.agentWebSettings.webSettings.setSupportMultipleWindows(false)
    }

    fun onInputAccount(view: View) {
        // String.replace swaps every occurrence of each placeholder.
        val nscode = inputScriptCode
            .replace("{{username}}", schoolInfo.username)
            .replace("{{password}}", schoolInfo.password)
        mAgentWeb.jsAccessEntrace.callJs(nscode)
    }

    fun onReadData(view: View){
        mAgentWeb.jsAccessEntrace.callJs(
            readScriptCode
        ){
            // Results shorter than 100 characters are treated as a failed read.
            if (it.length < 100) {
                showTipInfo("读取失败","请在登录教务网站后并访问个人课表页面再执行此操作,\n不是一登录看到课表就读取，这样看到的课表往往是不完整的，\n如果一直读取失败，请务必先看下右下角正确课表示例")
                return@callJs
            }

            val htmlRes = it
                .replace("\\u003C", "<")
                .replace("\\\\n".toRegex(), "")
                .replace("\\\\".toRegex(), "")

            // Drops the surrounding quote characters, so "<bx" becomes <bx; results of two
            // characters or fewer are kept as they are.
            val htmlFinal = if (htmlRes.length > 2) {
                htmlRes.substring(1, htmlRes.length - 1)
            } else {
                htmlRes
            }

            // An "empty" answer from the read script gets its own failure tip.
            if (MyStringTool.equals(htmlFinal,"empty")) {
                showTipInfo("读取失败","请在登录教务网站后并访问个人课表页面再执行此操作\n\n建议先看看「用前必读」")
                return@callJs
            }

            schoolInfo.html = htmlFinal

            // Blocks until the model, now carrying the HTML, is cached under "schoolInfo"; the
            // same JSON is then passed to SchoolDataActivity under extra "A".
            runBlocking {
                baseRepository.cache("schoolInfo", JSON.toJSONString(schoolInfo))
            }

            val intent = Intent(this, SchoolDataActivity::class.java)
            intent.putExtra("A",  JSON.toJSONString(schoolInfo))
            startActivity(intent)
        }
    }

    fun goBack(view: View) {
        finish()
    }
     
    fun toDoc(view: View) {
        val uri: Uri = Uri.parse("https://docs.example/l/user-guide")
        // Opened by whichever app handles ACTION_VIEW for the link.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    private fun showOpenInBrowserDialog(url: String) {
        if (browserDialogShown) return
        browserDialogShown = true
        // The dialog cannot be dismissed by tapping outside it, so one of the two buttons always
        // runs and clears browserDialogShown.
        AlertDialog.Builder(this)
            .setTitle("加载失败")
            .setMessage("应用内 WebView 无法打开此网页，是否使用系统浏览器打开？\n\n在系统浏览器中完成登录后，返回本应用点击「读取课表」。")
            .setPositiveButton("使用系统浏览器") { _, _ ->
                val uri = Uri.parse(url)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                browserDialogShown = false
            }
            .setNegativeButton("取消") { _, _ -> browserDialogShown = false }
            .setCancelable(false)
            .show()
    }
}
