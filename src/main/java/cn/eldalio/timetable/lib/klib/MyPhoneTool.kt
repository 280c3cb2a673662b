/*
 * Reads device and system details from android.os.Build and the default Locale and returns them as
 * strings. Every getter except the locale-list one turns any exception into an empty string, and
 * getDid joins four of those results into one identifier, so a failed piece simply drops out.
 */
package cn.eldalio.timetable.lib.klib

import android.os.Build

import cn.eldalio.timetable.lib.MyRandomTool

import java.util.Locale

/**
 * Android SDK 手机 Build 信息
 */
object MyPhoneTool {

    /**
     * 描述: 设备名称
     */
    fun getDeviceName(): String {
        // An exception here yields an empty string instead of reaching the caller.
        return try {
            Build.DEVICE
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 描述: 手机型号
     */
    fun getModelName(): String {
        return try {
            Build.MODEL
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 描述: 系统版本
     */
    fun getSystemVersion(): String {
        return try {
            Build.VERSION.RELEASE
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 描述: 手机品牌
     */
    fun getBrand(): String {
        return try {
            Build.BRAND
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 描述: 手机制造商
     */
    fun getManufacturer(): String {
        return try {
            Build.MANUFACTURER
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 描述: SDK版本
     */
    fun getSDKVersion(): String {
        return try {
            Build.VERSION.SDK
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 描述: 系统语言
     */
    fun getSystemLanguage(): String {
        return try {
            Locale.getDefault().language
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 描述: 系统支持语言列表
     */
    fun getSystemLanguageList(): Array<Locale> {
        // Unlike the other getters this has no try/catch, so an exception would reach the caller.
        return Locale.getAvailableLocales()
    }

    /**
     * 描述: 获取设备ID
     */
    fun getDid(): String {
        // Example: brand "A", model "B1", release "13" and SDK "33" give "AB11333_" followed by
        // the MyRandomTool.randomNumber(6) result.
        return "${getBrand()}${getModelName()}" +
                "${getSystemVersion()}" +
                "${getSDKVersion()}_" +
                MyRandomTool.randomNumber(6)
    }

}
