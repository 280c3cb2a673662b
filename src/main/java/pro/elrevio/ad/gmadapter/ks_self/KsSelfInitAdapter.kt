/*
 * Initialises the Kuaishou SDK when the mediation layer asks for this network, then reports
 * completion. initializeADN() checks that the SDK is present and not yet set up. It then runs init
 * and start on AdExecutor and waits for AdSdk2's init-finish listener before calling
 * callInitSuccess. The other overrides return fixed strings or the SDK's own version.
 */
package pro.elrevio.ad.gmadapter.ks_self

import android.content.Context

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig

import pro.elrevio.ad.AdSdk2
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.util.AdSdkDetector
import pro.elrevio.ad.gmadapter.AdExecutor

/**
 * 支持模式：快手自渲染 初始化 Adapter
 */
class KsSelfInitAdapter : MediationCustomInitLoader() {

    override fun initializeADN(context: Context, config: MediationCustomInitConfig, extras: Map<String, Any>) {
        AdLog.logError("[GM] KsSelfInitAdapter.initializeADN() called, appId=${config.appId}")
        
        // Skips quietly when the Kuaishou SDK is absent; reports success at once when it is
        // already initialised.
        if (!AdSdkDetector.isKsAvailable()) return
        if (KsAdSDK.haseInit()) {
            callInitSuccess()
            return
        }
        // Init and start run through AdExecutor, so initializeADN returns before they finish;
        // success is sent only from the AdSdk2 finish listener, which is registered after start().
        AdExecutor.execute {
            try {
                KsAdSDK.init(context, SdkConfig.Builder().appId(config.appId).build())
                KsAdSDK.start()
                AdSdk2.SdkInitHelper.addInitFinishListener(object : AdSdk2.AdSdkInitCallbacks.InitFinishListener {
                    override fun onFinished() {
                        AdLog.logError("[GM] KsSelfInitAdapter -> callInitSuccess()")
                        callInitSuccess()
                    }
                })
            } catch (e: Throwable) {
                AdLog.logException("[GM] $TAG 快手SDK初始化失败: ${e.message}", e)
            }
        }
    }

    /**
     * The same fixed string is returned on every call, whatever the context or extras.
     */
    override fun getBiddingToken(context: Context, extras: Map<String, Any>?): String {
        AdLog.logError("[GM] KsSelfInitAdapter.getBiddingToken() called")
        return "bidding token";
    }

    override fun getNetworkSdkVersion(): String {
        AdLog.logError("[GM] KsSelfInitAdapter.getNetworkSdkVersion() called")
        return KsAdSDK.getSDKVersion(); // ❗️返回快手SDK版本
    }

    override fun getSdkInfo(context: Context, extras: Map<String, Any>): String {
        AdLog.logError("[GM] KsSelfInitAdapter.getSdkInfo() called")
        return "sdk info";
    }

    companion object {
        private const val TAG = "KsSelfInitAdapter"
    }
}
