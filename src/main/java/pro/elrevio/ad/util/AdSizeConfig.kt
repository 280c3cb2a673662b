/*
 * Supplies sizes for splash native and popup ads, each taken from the current config data when
 * present and otherwise from the matching default in SdkInitHelper.
 */
package pro.elrevio.ad.util

import pro.elrevio.ad.AdSdk2
import pro.elrevio.ad.bean.AdSdkConfig

/**
 * 读取配置中或默认的素材尺寸
 */
object AdSizeConfig {
    fun splashNativeWidthG(): Long {
        // Config is read on every call, not cached, so updates are picked up; a null config and a
        // null field both fall back to the default.
        val cfg = AdSdk2.SdkInitHelper.getConfigData()
        return cfg?.daxiaoKaipingYuanshengKuanG ?: AdSdk2.SdkInitHelper.defaultSplashNativeWidthG()
    }
    fun splashNativeHeightG(): Long {
        val cfg = AdSdk2.SdkInitHelper.getConfigData()
        return cfg?.daxiaoKaipingYuanshengGaoG ?: AdSdk2.SdkInitHelper.defaultSplashNativeHeightG()
    }
    fun splashNativeWidthC(): Long {
        val cfg = AdSdk2.SdkInitHelper.getConfigData()
        return cfg?.daxiaoKaipingYuanshengKuanC ?: AdSdk2.SdkInitHelper.defaultSplashNativeWidthC()
    }
    fun splashNativeHeightC(): Long {
        val cfg = AdSdk2.SdkInitHelper.getConfigData()
        return cfg?.daxiaoKaipingYuanshengGaoC ?: AdSdk2.SdkInitHelper.defaultSplashNativeHeightC()
    }
    fun popupWidth(): Long {
        val cfg = AdSdk2.SdkInitHelper.getConfigData()
        return cfg?.daxiaoTanchuangX ?: AdSdk2.SdkInitHelper.defaultPopupWidth()
    }
}
