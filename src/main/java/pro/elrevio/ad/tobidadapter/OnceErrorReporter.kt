/*
 * Guards an error callback so that each instance delivers at most one WMAdapterError: the first
 * reportError call, direct or through reportLoadError, wins and later calls are dropped. Since the
 * flag is never reset, one instance serves one ad lifecycle.
 */
package pro.elrevio.ad.tobidadapter

import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.WMAdapterError
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 只回调一次错误的辅助类
 *
 * 使用方式：
 * ```
 * private val errorReporter = OnceErrorReporter("XxxAdapter")
 *
 * errorReporter.reportLoadError("错误信息") { error ->
 *     callLoadFail(error)
 * }
 * ```
 */
class OnceErrorReporter(
    private val adapterName: String
) {
    private val reported = AtomicBoolean(false)

    /**
     * 报告错误（只回调一次）
     *
     * @param errorCode 错误码
     * @param msg 错误描述
     * @param callback 实际的错误回调方法（如callLoadFail/callVideoAdPlayError）
     */
    fun reportError(
        errorCode: Int,
        msg: String?,
        callback: (WMAdapterError) -> Unit
    ) {
        // compareAndSet flips the flag atomically, so two threads racing to report still produce a
        // single callback.
        if (reported.compareAndSet(false, true)) {
            callback(WMAdapterError(errorCode, msg ?: ""))
        }
    }

    /**
     * 报告加载错误
     */
    fun reportLoadError(
        msg: String?,
        callback: (WMAdapterError) -> Unit
    ) {
        reportError(
            WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
            msg,
            callback
        )
    }
}
