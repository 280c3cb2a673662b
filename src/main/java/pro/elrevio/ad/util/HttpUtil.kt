/*
 * Performs a GET on AdExecutor's background threads and reports the body or a failure to a
 * callback through the main handler, at most once. A 5-second timer on the same handler races the
 * request; a per-request AtomicBoolean decides which outcome wins, and each completion path first
 * removes the timer. Non-200 responses and thrown errors arrive as a failure without detail.
 */
package pro.elrevio.ad.util

import pro.elrevio.ad.gmadapter.AdExecutor
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 简化的HTTP工具类，用于SDK内部网络请求
 */
class HttpUtil {
    companion object {
        @JvmField
        var tag = "vcjhgutfkhu"
        /**
         * Timer, completions and callbacks all run through this one handler, so they never overlap
         * one another.
         */
        private val mainHandler = AdExecutor.mainHandler

        /**
         * 发起HTTP GET请求
         * @param url 请求URL
         * @param callback 回调接口
         */
        fun request(url: String, callback: Callback?) {
            // With no callback there is nowhere to report, so no request is started.
            if (callback == null) return

            // 标记是否已回调，确保只回调一次
            val done = AtomicBoolean(false)

            // 在后台线程执行请求
            AdExecutor.execute {
                // Created per request so removeCallbacks cancels exactly this request's timer and
                // no other.
                val timeoutRunnable = Runnable {
                    onTimeout(done, callback)
                }

                // 延迟执行，5秒后如果还没完成则触发超时回调
                mainHandler.postDelayed(timeoutRunnable, 5000)

                var connection: HttpURLConnection? = null
                try {
                    val urlObj = URL(url)
                    connection = urlObj.openConnection() as HttpURLConnection
                    // Only connecting is bounded here; a slow read is cut off from the caller by
                    // the 5-second timer, and a late result is then dropped by the done flag.
                    connection.connectTimeout = 5000

                    connection.connect()

                    // Only HTTP 200 counts as success; any other code, including other 2xx,
                    // reports failure.
                    when (connection.responseCode) {
                        HttpURLConnection.HTTP_OK -> {
                            // Both streams are closed by use even if reading throws; the body is
                            // read in full with the platform default charset before being posted.
                            val response = connection.inputStream.use { input ->
                                BufferedReader(InputStreamReader(input)).use { reader ->
                                    reader.readText()
                                }
                            }

                            mainHandler.post {
                                completeWithResult(timeoutRunnable, done, callback, response)
                            }
                        }
                        else -> {
                            mainHandler.post {
                                complete(timeoutRunnable, done, callback)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Covers malformed URLs, I/O errors and a failed cast, logging the cause
                    // before reporting failure.
                    AdLog.logException(
                        "AdSdkHttpUtil.req(): Request initialization error - ${e.message}",
                        e
                    )
                    mainHandler.post {
                        completeWithError(timeoutRunnable, done, callback)
                    }
                } finally {
                    // Runs on every path after the outcome is posted, so disconnecting does not
                    // affect text already read.
                    connection?.disconnect()
                }
            }
        }

        private fun onTimeout(done: AtomicBoolean, callback: Callback) {
            // If a completion already set the flag, the timer does nothing; if it wins here, any
            // later response is ignored.
            if (!done.compareAndSet(false, true)) return
            AdLog.logError("pro.elrevio.ad.util.AdSdkHttpUtil.Companion.req:初始化请求超时")
            callback.onFailure()
        }

        private fun complete(
            timeoutRunnable: Runnable,
            done: AtomicBoolean,
            callback: Callback
        ) {
            val handler = mainHandler
            // Cancelling first keeps the timer from firing after this callback; if the timer
            // already ran, removal does nothing and the flag stops a second callback.
            handler.removeCallbacks(timeoutRunnable)
            if (!done.compareAndSet(false, true)) return
            callback.onFailure()
        }

        private fun completeWithResult(
            timeoutRunnable: Runnable,
            done: AtomicBoolean,
            callback: Callback,
            result: String
        ) {
            val handler = mainHandler
            handler.removeCallbacks(timeoutRunnable)
            if (!done.compareAndSet(false, true)) return
            // Same order as complete, but delivers the full body on success.
            callback.onSuccess(result)
        }

        private fun completeWithError(
            timeoutRunnable: Runnable,
            done: AtomicBoolean,
            callback: Callback
        ) {
            val handler = mainHandler
            handler.removeCallbacks(timeoutRunnable)
            if (!done.compareAndSet(false, true)) return
            callback.onFailure()
        }
    }

    /**
     * HTTP请求回调接口
     */
    interface Callback {
        /**
         * Called at most once per request, through the main handler, with the whole response body.
         */
        fun onSuccess(result: String)
        /**
         * Carries no reason: timeout, non-200 status and exceptions all arrive here alike.
         */
        fun onFailure()
    }
}
