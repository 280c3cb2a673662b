/*
 * Reads the screen width from the context's current display metrics, either in raw pixels or
 * passed through DensityUtil.px2dp.
 */
package pro.elrevio.ad.util

import android.content.Context
import android.util.DisplayMetrics

object DisplayUtil {

    /**
     * 获取设备屏幕宽度（像素）
     */
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }


    /**
     * 获取经 DensityUtil 换算后的屏幕宽度
     */
    fun getAdaptedWidth(context: Context): Int {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        return DensityUtil.px2dp(context, metrics.widthPixels)
    }
}
