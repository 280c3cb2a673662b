/*
 * Decides whether an Activity can still host UI. It checks null, finishing, destroyed, missing
 * window and detached decor view in turn, logs the first failing reason as an error and returns
 * false; when every check passes it returns true.
 */
package pro.elrevio.ad.util

import android.app.Activity

object ActivityValidator {
    fun isActivityValid2(activity: Activity?): Boolean {
        // Branches run top to bottom, so null is ruled out before any property is read and the
        // window before its decor view; only the first failing check yields a message.
        return when {                                // 定义when表达式开始
            activity == null -> "isActivityValid(): activity is null"  // 检查activity是否为null
            activity.isFinishing -> "isActivityValid(): activity is finishing"  // 检查activity是否正在结束
            activity.isDestroyed -> "isActivityValid(): activity is destroyed"  // 检查activity是否已被销毁
            activity.window == null -> "isActivityValid(): window is null"  // 检查窗口是否为null
            !activity.window.decorView.isAttachedToWindow -> "isActivityValid(): decorView is not attached to window"  // 检查视图是否已附加到窗口
            else -> null;          // 所有条件都通过则返回null
        }.takeIf { it != null }    // 使用takeIf过滤掉null值
            ?.also(AdLog.Companion::logError)  // 记录错误信息
            ?.isEmpty() ?: true    // 如果消息为空或为null则返回true
                                          // 表示activity有效
    }
}
