/*
 * Loads a remote check page in an embedded AgentWeb browser, passes this school's data to it in a
 * chain of JavaScript calls, and takes the page's result back through a JavaScript interface.
 * onCreate reads the SchoolInfoModel argument, sets up the header and views, and attaches the
 * WebView. Once the page finishes loading it runs onReady, ignoreResolve, render and resolve in
 * that order, each started only from the previous call's callback. The page then calls doImport
 * under the name "mjs", which caches the result and shows the import button. doImportData forwards
 * that result to SchoolImportActivity, and a long press on the title uploads diagnostic data.
 */
package cn.eldalio.timetable

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import cn.eldalio.timetable.api.UploadApi
import cn.eldalio.timetable.api.UploadData
import cn.eldalio.timetable.hilt.repo.BaseRepository
import cn.eldalio.timetable.lib.klib.base64
import cn.eldalio.timetable.lib.klib.withApi
import cn.eldalio.timetable.store.ktmodel.SchoolInfoModel

import com.alibaba.fastjson2.JSON
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class SchoolDataActivity: Hilt_SchoolDataActivity() {

    lateinit var mAgentWeb: AgentWeb

    @Inject
    lateinit var uploadApi: UploadApi

    lateinit var schoolInfo: SchoolInfoModel

    @Inject
    lateinit var baseRepository: BaseRepository

    /**
     * Set only by doImport for a non-"error" result, so doImportData sends an empty string if no
     * result has arrived yet.
     */
    var importData: String = ""
    lateinit var mLinearLayout: LinearLayout
    var showImport = false

    // Renamed getter avoids clashing with Activity.getTitle()
    @get:JvmName("getTitle_2")
    lateinit var title: TextView
    lateinit var importBtn: TextView
    lateinit var uploadBtn: TextView
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        schoolInfo = getObjectArg(SchoolInfoModel::class.java)

        setContentView(R.layout.data)
        val headerView = findViewById<LinearLayout>(R.id.header_bar)
        // Read once so each inset pass adds the status bar height to the layout's own padding
        // instead of stacking, e.g. 8 + 24 gives 32 on every pass, not 56 on the second.
        val initialTopPadding = headerView.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(headerView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(v.paddingLeft, initialTopPadding + systemBars.top, v.paddingRight, v.paddingBottom)
            insets
        }
        ViewCompat.requestApplyInsets(headerView)

        title = findViewById(R.id.school_title)
        importBtn = findViewById(R.id.school_importBtn)
        uploadBtn = findViewById(R.id.school_upload)
        mLinearLayout = findViewById<LinearLayout>(R.id.container2) as LinearLayout

        // Returning true consumes the long press, so it does not also count as a normal click.
        title.setOnLongClickListener {
            doUpload(it)
            true
        }

        // Newlines are stripped before the html is base64-encoded and placed inside the quoted
        // render call.
        schoolInfo.html=schoolInfo.html.replace("\n","")
        // Placeholders in these templates are filled by String.replace, which replaces every
        // match: '###' takes base64 payloads and '*' takes the user's uid.
        val javaScriptExec = "javascript:window.onReady && onReady()"
        val javaScriptRender = "javascript:render('###', '2')"
        val javaScriptResolve = "javascript:resolve('###')"
        val javaScriptIgnore = "javascript:ignoreResolve(false,'*', '/')"
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(mLinearLayout, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebViewClient(object : WebViewClient(){
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // Page handshake: onReady, then ignoreResolve, render and resolve in turn
                    mAgentWeb.jsAccessEntrace.callJs(javaScriptExec){
                        // The chain stops unless onReady returns text containing "ok", e.g. a null
                        // result when the page defines no onReady.
                        if(it!=null && it.contains("ok")){
                            ps("ready ok")
                            mAgentWeb.jsAccessEntrace.callJs(
                                javaScriptIgnore.replace("*",baseRepository.uid)
                            ) {
                                ps("ignore ok")
                                // The next step needs "ok" from ignoreResolve, while render below
                                // only needs a non-null result.
                                if (it != null && it.contains("ok")) {
                                    mAgentWeb.jsAccessEntrace.callJs(
                                        javaScriptRender.replace(
                                            "###", schoolInfo.html.base64().toString()
                                        )
                                    ) {
                                        if (it != null) {
                                            ps("render ok")
                                            mAgentWeb.jsAccessEntrace.callJs(
                                                javaScriptResolve.replace(
                                                    "###", JSON.toJSONString(schoolInfo).base64().toString()
                                                )
                                            ) {
                                                ps("resolve ok")
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            })
            .addJavascriptInterface("mjs", this)
            .createAgentWeb()
            .ready()
            .go("https://app.schedule.example/check")
    }


    /**
     * Page scripts call this as mjs.doImport, and the call arrives off the UI thread, so view
     * changes are posted with runOnUiThread.
     */
    @JavascriptInterface
    public fun doImport(arg:String) {

        runOnUiThread {
            // The literal "error" hides the import button. Any other string is taken as the import
            // payload.
            if("error" == arg){
                importBtn.visibility = View.GONE
                showImport = true
            }else{
                importData = arg
                schoolInfo.data = arg
                // This blocks the UI thread until the cached JSON is written, so the button shows
                // only after the cache holds the new data.
                runBlocking {
                    baseRepository.cache("schoolInfo", JSON.toJSONString(schoolInfo))
                }
                importBtn.visibility = View.VISIBLE
            }
        }
    }

    fun doImportData(view:View) {
        val i = Intent(this, SchoolImportActivity::class.java)
        // The payload goes to SchoolImportActivity under the extra key "A".
        i.putExtra("A", importData)
        startActivity(i)
    }


    fun goBack(view:View) {
        finish()
    }


    fun doUpload(view:View){
        // Uploads the page text and the school info, then opens the check page
        mAgentWeb.jsAccessEntrace.callJs("document.documentElement.innerText"){
            GlobalScope.launch {
                // The first post sends the raw page text with "text" in the first field, and the
                // second sends the base64 school info under the user's uid. Both run in sequence
                // inside one coroutine, and then the check page opens in an external viewer.
                val uploadData2 = UploadData("text", "jjkcb", "android", "异常课表",it)
                withApi { uploadApi.post(uploadData2) }
                val uploadData = UploadData(baseRepository.uid, "jjkcb", "android", "异常课表",JSON.toJSONString(schoolInfo).base64()!!)
                withApi { uploadApi.post(uploadData) }
                Intent(Intent.ACTION_VIEW, Uri.parse("https://app.schedule.example/check?uid="+baseRepository.uid)).also {
                    startActivity(it)
                }
            }
        }
    }
}
