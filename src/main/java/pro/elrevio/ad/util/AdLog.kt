/*
 * Writes SDK log lines to Android's Log under one fixed tag, gated by a shared minimum level in
 * the companion. Each method returns its message unchanged, so a caller can log and reuse the text
 * in one expression.
 */
package pro.elrevio.ad.util

import android.util.Log

class AdLog {
    companion object {
        /**
         * Volatile so a level set on one thread is seen by logging on others; NONE silences all
         * output since no real priority reaches Int.MAX_VALUE.
         */
        @Volatile
        var level = AdLog.LogLevel.DEBUG
        @JvmStatic
        fun logException(message: String, e: Throwable?): String {
            // Logs only when the level is at or below ERROR, e.g. DEBUG (3) <= 6 logs, NONE does
            // not.
            if (level.priority <= AdLog.LogLevel.ERROR.priority) {
                if (e != null) {
                    Log.e("AdSdklog", message, e)
                } else {
                    Log.e(
                        "AdSdklog",
                        message
                    )
                }
            }
            return message
        }

        @JvmStatic
        fun logError(message: String): String {
            if (level.priority <= AdLog.LogLevel.ERROR.priority) {
                Log.e("AdSdklog", message)
            }
            return message
        }

        @JvmStatic
        fun logDebug(message: String): String {
            // Only VERBOSE or DEBUG let these through; INFO (4) and above suppress them.
            if (level.priority <= AdLog.LogLevel.DEBUG.priority) {
                Log.d("AdSdklog", message)
            }
            return message
        }
    }

    enum class LogLevel(val priority: Int) {
        VERBOSE(Log.VERBOSE),  // 2
        DEBUG(Log.DEBUG),      // 3
        INFO(Log.INFO),        // 4
        WARN(Log.WARN),        // 5
        ERROR(Log.ERROR),      // 6
        NONE(Int.MAX_VALUE)   // 关闭日志
    }
}
