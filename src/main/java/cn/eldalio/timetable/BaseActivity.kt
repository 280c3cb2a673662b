package cn.eldalio.timetable

import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import com.alibaba.fastjson2.JSON

/**
 * 页面之间只传一个参数：extra "A"，文本或 JSON
 */
open class BaseActivity : ComponentActivity() {

    // 布局里的 id 都在，按非空取
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    /**
     * Missing extra "A" reads as an empty string, so callers never see null here.
     */
    fun getStringArg(): String = intent.getStringExtra("A") ?: ""

    /**
     * Parses extra "A" as JSON into clazz; the text comes from getStringArg, so a missing extra is
     * parsed as empty text.
     */
    fun <T> getObjectArg(clazz: Class<T>): T = JSON.parseObject(getStringArg(), clazz)

    // 调试输出
    fun ps(vararg args: Any?) {
        // Null arguments print as "null"; everything is logged under the one tag.
        Log.d("qzLog", args.joinToString(" "))
    }
}
