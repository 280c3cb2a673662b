/*
 * Reports which ad SDKs are on the classpath by trying to load one known entry class per SDK; a
 * class that loads means the SDK is available.
 */
package pro.elrevio.ad.util

/**
 * 通过类存在性检测优量汇、穿山甲等 SDK 是否可用。
 */
class AdSdkDetector {
    companion object {
        /** 优量汇是否可用 */
        fun isGdtAvailable(): Boolean {
            // Any failure to load, such as ClassNotFoundException or a linkage error, is caught
            // and becomes false instead of a throw.
            return runCatching {
                Class.forName("com.qq.e.comm.managers.GDTAdSdk"); true
            }.getOrElse { false }
        }
        /** 穿山甲是否可用 */
        fun isTtAvailable(): Boolean {
            return runCatching {
                Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk"); true
            }.getOrElse { false }
        }

        /** 快手联盟是否可用（若未集成则返回 false） */
        fun isKsAvailable(): Boolean {
            return runCatching {
                Class.forName("com.kwad.sdk.api.KsAdSDK"); true
            }.getOrElse { false }
        }
    }
}
