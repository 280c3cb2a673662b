/*
 * Initialises KsAdSDK when the mediation SDK asks for this custom network, and reports success
 * back through callInitSuccess. initializeADN first checks that the SDK is available. It then
 * either runs initSdk on AdExecutor, or reports success at once if KsAdSDK says it is already
 * initialised. initSdk calls init with the config's app id, then start, and reports success only
 * when AdSdk2.checkInitFinish calls its listener. The other overrides answer mediation queries for
 * SDK info, bidding token and network version.
 */
package pro.elrevio.ad.gmadapter.ks_template

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import pro.elrevio.ad.AdSdk2
import pro.elrevio.ad.gmadapter.AdExecutor
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.util.AdSdkDetector

/**
 * 穿山甲自定义初始化 — 快手版
 */
class KsTemplateInitAdapter : MediationCustomInitLoader() {

    // ==================== 适配器生命周期方法 ====================

    override fun initializeADN(context: Context, customInitConfig: MediationCustomInitConfig, localExtra: Map<String, Any>) {
        AdLog.logDebug("[GM] KsTemplateInitAdapter.initializeADN() called, appId=${customInitConfig.getAppId()}")
        
        // When the SDK is not available, neither branch runs, and no init callback is made.
        val checkKsExist = AdSdkDetector.isKsAvailable()
        // Init runs only when the SDK is present and reports it has not been initialised yet;
        // if it is present and already initialised, success is reported right away.
        if (checkKsExist && !KsAdSDK.haseInit()) {
            AdExecutor.execute {
                // Here this is the adapter rather than the lambda, so initSdk can later call
                // callInitSuccess on it from the finish listener.
                initSdk(context, customInitConfig, this)
            }
        } else if (checkKsExist) {
            AdLog.logDebug("[GM] KsTemplateInitAdapter -> callInitSuccess()")
            callInitSuccess()
        }
    }

    override fun getSdkInfo(context: Context, extra: Map<String, Any>): String {
        AdLog.logDebug("[GM] KsTemplateInitAdapter.getSdkInfo() called")
        return "sdk info"
    }

    override fun getBiddingToken(context: Context, extra: Map<String, Any>): String {
        AdLog.logDebug("[GM] KsTemplateInitAdapter.getBiddingToken() called")
        return "bidding token"
    }

    override fun getNetworkSdkVersion(): String {
        AdLog.logDebug("[GM] KsTemplateInitAdapter.getNetworkSdkVersion() called")
        // Taken from KsAdSDK at call time rather than from a fixed string.
        return KsAdSDK.getSDKVersion()
    }

    companion object {
        /**
         * Runs init before start, and success is reported only from the checkInitFinish listener,
         * not when start returns.
         */
        private fun initSdk(context: Context, config: MediationCustomInitConfig, adapter: KsTemplateInitAdapter) {
            try {
                KsAdSDK.init(context, SdkConfig.Builder().appId(config.getAppId()).build())
                KsAdSDK.start()
                AdSdk2.checkInitFinish(object : AdSdk2.Companion.InitFinishListener {
                    override fun onInitFinish() {
                        AdLog.logDebug("[GM] KsTemplateInitAdapter -> callInitSuccess()")
                        adapter.callInitSuccess()
                    }
                })
            } catch (e: Throwable) {
                // Any Throwable from init, start or checkInitFinish is logged and swallowed, and
                // no success is reported in that case.
                AdLog.logException("[GM] KsTemplateInitAdapter 快手SDK初始化失败: ${e.message}", e)
            }
        }
    }
}
