package cn.eldalio.timetable.lib.klib

import android.content.ClipboardManager
import android.content.Context
import android.util.Base64
import androidx.navigation.NavHostController
import cn.eldalio.timetable.api.model.ApiResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

fun <T> ifv(condition: Boolean, a: T, b: T): T = if (condition) a else b

@JvmName("ifvOf")
fun <T> Boolean.ifv(a: T, b: T): T = ifv(this, a, b)

/**
 * 有值时加上前缀，末尾留一个空格隔开下一项；空值返回空串
 */
fun withPrefix(value: String, prefix: String): String = if (value.isBlank()) "" else "$prefix$value "

/**
 * 操作结果的文本为 "ok" 时表示成功
 */
fun isOk(msg: String?): Boolean = msg == "ok"

@JvmName("isOkOf")
fun String.isOk(): Boolean = isOk(this)

/**
 * toByteArray encodes as UTF-8. NO_WRAP keeps the output on one line without newlines.
 */
fun base64(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

@JvmName("base64Of")
fun String.base64(): String = base64(this)

/**
 * 读取 assets/dir/name 的文本，文件不存在时返回 null
 */
fun readAssetFile(context: Context, dir: String, name: String): String? = try {
    // A missing file throws IOException and gives null; use closes the reader.
    context.assets.open("$dir/$name").bufferedReader().use { it.readText() }
} catch (e: IOException) {
    null
}

@JvmName("readAssetFileOf")
fun Context.readAssetFile(dir: String, name: String): String? = readAssetFile(this, dir, name)

fun goBack(navHostController: NavHostController?) {
    navHostController?.popBackStack()
}

@JvmName("goBackOf")
fun NavHostController.goBack() = goBack(this)

/**
 * 执行一次接口请求，请求抛出的异常 (如断网) 变成失败的结果，调用方只需看 success
 */
suspend fun <T> withApi(block: suspend () -> ApiResult<T>): ApiResult<T> = try {
    block()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    // An exception without a message gets the fixed text.
    ApiResult.fail(e.message ?: "网络请求失败")
}

object ClipboardUtil {
    /**
     * 粘贴板上的文本，没有时返回空串
     */
    fun getText(context: Context): String {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = manager.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        // Only the first item is read. coerceToText turns a URI or intent clip into text.
        return clip.getItemAt(0).coerceToText(context)?.toString() ?: ""
    }
}
