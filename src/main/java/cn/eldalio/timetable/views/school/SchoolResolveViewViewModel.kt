/*
 * Drives a screen that resolves a school's timetable inside a WebView. On creation it checks
 * connectivity and fetches a version string from ShareApi to build the page URL. The page is then
 * stepped through a chain of JavaScript calls and reports back through the doImport bridge.
 * Compose state fields carry each result to the UI. init(schoolInfo) must set schoolInfoModel
 * before initWebView runs, and doLocalImport consumes the importData that doImport stored.
 */
package cn.eldalio.timetable.views.school

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import cn.eldalio.timetable.Destinations
import cn.eldalio.timetable.api.ShareApi
import cn.eldalio.timetable.api.model.ShareData
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.lib.klib.base64
import cn.eldalio.timetable.lib.klib.withApi
import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel
import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SchoolResolveViewViewModel @Inject constructor(
    private val baseRepository: BaseRepository,
    private val shareApi: ShareApi,
    @ApplicationContext val context: Context
) : ViewModel() {
    var schoolInfoModel by mutableStateOf(SchoolInfoModel())
    var loadUrl by mutableStateOf("")
    /**
     * Set to false only when the version request succeeds, so it stays true after a network or
     * server failure.
     */
    var loading by mutableStateOf(true)

    var showImport by mutableStateOf(false)
    /**
     * Raw JSON text from the page. It stays empty until the page hands something over, and
     * doLocalImport treats empty as nothing chosen.
     */
    var importData by mutableStateOf("")

    init {
        // The network check and the version request run in viewModelScope, so construction returns
        // at once and the state is updated when both finish.
        viewModelScope.launch {
            if (!baseRepository.isNetworkAvailable()) {
                baseRepository.toast("当前设备暂时无法联网")
                return@launch
            }
            val apiResult = withApi { shareApi.latestVersion() }
            if (apiResult.success) {
                val version = apiResult.fetchResult() as String
                // The fetched result is appended as the query value, so a version "3" gives a URL
                // ending in check?version=3.
                loadUrl = "https://timetable.example/check?version=" + version
                loading = false
                baseRepository.postPage("schoolData")
            } else {
                baseRepository.toast("当前连接服务器异常")
            }
        }
    }


    /**
     * The page calls this through the WebView bridge, so the state writes are moved into
     * viewModelScope, which runs on the main thread. The literal "error" hides the import prompt,
     * and any other text shows it and is kept as importData.
     */
    @JavascriptInterface
    fun doImport(arg: String) {
        val model = this
        viewModelScope.launch {
            if ("error" == arg) {
                model.showImport = false
            } else {
                model.showImport = true
                model.importData = arg
            }
        }
    }

    fun toast(msg: String) {
        baseRepository.toast(msg)
    }

    fun doLocalImport(navHostController: NavHostController) {
        val model = this
        viewModelScope.launch {
            if ("" == model.importData) {
                model.toast("请选择一个正确脚本后选择")
            } else {
                // A null parse result falls back to a default ShareData, which is then checked
                // like any other.
                val data = JSON.parseObject(model.importData, ShareData::class.java) ?: ShareData()
                // An empty config or an empty data field rejects the import.
                if ("" == data.config || "" == data.data) {
                    model.toast("导入数据有问题")
                } else {
                    model.baseRepository.doImport(data)
                    model.toast("导入成功")
                    // With inclusive set to false, Home stays on the back stack and everything
                    // above it is removed.
                    navHostController.popBackStack(Destinations.Home.route, false)
                }
            }
            // Posted on every path, including rejected imports.
            model.baseRepository.postEvent("makeSchoolImport")
        }
    }

    fun init(schoolInfo: String) {
        val info = JSONObject.parseObject(schoolInfo, SchoolInfoModel::class.java)
        schoolInfoModel = info
        schoolInfoModel = schoolInfoModel.copy(name = schoolInfoModel.name)
    }

    fun initWebView(webView: WebView) {
        val model = this
        viewModelScope.launch {
            // Each script runs only inside the previous callback. evaluateJavascript returns a
            // JSON-encoded value, so a returned "ok" arrives quoted and still passes the contains
            // check.
            webView.evaluateJavascript("javascript:window.onReady && onReady()") {
                if (it != null && it.contains("ok")) {
                    mlog("ready ok")

                    webView.evaluateJavascript(
                        "javascript:ignoreResolve(${false}" +
                                ",'${model.baseRepository.uid}', '/')"
                    ) { ignore ->
                        mlog("ignore ok")
                        if (ignore != null && ignore.contains("ok")) {
                            webView.evaluateJavascript(
                                "javascript:render('${base64(model.schoolInfoModel.code)}', '2')"
                            ) { render: String? ->
                                if (render == null) {
                                    return@evaluateJavascript
                                }
                                mlog("render ok")
                                // The whole model is serialized to JSON and then base64-encoded
                                // before being passed to the page.
                                webView.evaluateJavascript(
                                    "javascript:resolve('" + base64(JSON.toJSONString(model.schoolInfoModel)) + "')"
                                ) { mlog("resolve ok") }
                            }
                        }
                    }
                }
            }
        }
    }
}
