/*
 * Loads and shows a template splash ad for the mediation SDK's custom splash slot by delegating to
 * a GenericSplashCore built around a TemplateSplashAd provider. load requires an Activity context,
 * starts loading on splashLoader, and turns the loader's success or error into callLoadSuccess or
 * callLoadFail. showAd renders into the given container and relays exposure, click, finish and
 * skip to the matching mediation callbacks. The same splashLoader instance serves load, showAd,
 * isReadyCondition and destroy, so showAd depends on an earlier load on this adapter.
 */
package pro.elrevio.ad.gmadapter.ylh_template

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericSplashCore
import pro.elrevio.ad.dialog.SplashAdCallback
import pro.elrevio.ad.core.dialog.nativead.SplashAdProvider
import pro.elrevio.ad.nativead.TemplateSplashAd
import pro.elrevio.ad.gmadapter.AdAdapter
import pro.elrevio.ad.util.AdLog

/**
 * GM 自定义开屏适配器，通过 [TemplateSplashAd] 加载并展示模板开屏广告。
 */
class YlhTemplateSplashAdapter : MediationCustomSplashLoader() {

    private val provider: SplashAdProvider = TemplateSplashAd()
    /**
     * A single loader per adapter instance, so the loaded state, the ready check and destroy all
     * refer to the same ad.
     */
    private val splashLoader = GenericSplashCore(provider)
    /**
     * Every load failure path and the ready check go through this bridge rather than calling the
     * mediation callbacks directly.
     */
    private val bridge = AdAdapter("YlhTemplateSplashAdapter")

    // 竞价类型为 1 时按实时竞价上报 ecpm
    private fun isBidding(): Boolean = biddingType == 1

    /**
     * The loader's isReady flag is handed to the bridge, which produces the mediation
     * AdIsReadyStatus. The result is logged before it is returned.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val result = bridge.checkAdReady { splashLoader.isReady }
        AdLog.logError("[GM] YlhTemplateSplashAdapter.isReadyCondition() -> $result")
        return result
    }

    override fun load(
        context: Context,
        adSlot: AdSlot?,
        serviceConfig: MediationCustomServiceConfig,
    ) {
        // The slot id is read from the service config. adSlot is not used here.
        val slotId = serviceConfig.adnNetworkSlotId
        AdLog.logError("[GM] YlhTemplateSplashAdapter.load() called, slotId=$slotId")

        // Loading needs an Activity. Any other Context fails at once with code 40000 through the
        // bridge, and loadAd is never called.
        if (context !is Activity) {
            AdLog.logError("[GM] YlhTemplateSplashAdapter -> callLoadFail(Context不是Activity)")
            bridge.invokeOnceWithCode(40000, "context is not Activity") { code, msg ->
                callLoadFail(code, msg)
            }
            return
        }

        try {
            splashLoader.loadAd(context, slotId, object : AdLoadListener {
                override fun onLoaded(ecpm: Double) {
                    // A price is passed only for bidding type 1 with a positive ecpm. For example,
                    // ecpm 0.0, or a non-bidding slot with ecpm 3.5, falls back to the priceless
                    // callLoadSuccess().
                    if (isBidding() && ecpm > 0) {
                        AdLog.logError("[GM] YlhTemplateSplashAdapter -> callLoadSuccess(ecpm=$ecpm)")
                        callLoadSuccess(ecpm)
                    } else {
                        AdLog.logError("[GM] YlhTemplateSplashAdapter -> callLoadSuccess()")
                        callLoadSuccess()
                    }
                }

                override fun onError(code: Int, msg: String) {
                    AdLog.logError("[GM] YlhTemplateSplashAdapter -> callLoadFail(code=$code, msg=$msg)")
                    // Loader errors keep their own code and message when forwarded through the
                    // bridge.
                    bridge.invokeOnceWithCode(code, msg) { errorCode, errorMsg ->
                        callLoadFail(errorCode, errorMsg)
                    }
                }
            })
        } catch (e: Exception) {
            // This handles only exceptions thrown synchronously by loadAd. The bridge supplies the
            // error code, and the message carries the exception class and text.
            val message = "YlhTemplateSplashAdapter.load(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logError(message)
            e.printStackTrace()
            bridge.invokeOnce(message) { code, msg -> callLoadFail(code, msg) }
        }
    }

    override fun onDestroy() {
        // The superclass teardown runs first, then the shared loader is released.
        super.onDestroy()
        AdLog.logError("[GM] YlhTemplateSplashAdapter.onDestroy() called")
        splashLoader.destroy()
    }

    override fun showAd(adContainer: ViewGroup) {
        AdLog.logError("[GM] YlhTemplateSplashAdapter.showAd() called")

        // A container whose context is not an Activity ends the splash through dismissSplash
        // instead of attempting to show.
        if (adContainer.context !is Activity) {
            AdLog.logError("[GM] YlhTemplateSplashAdapter -> callLoadFail(Context不是Activity)")
            dismissSplash()
            return
        }

        try {
            // The cast relies on the Activity check just above.
            splashLoader.showAd(adContainer.context as Activity, adContainer, object : SplashAdCallback {
                override fun onExpose() {
                    AdLog.logError("[GM] YlhTemplateSplashAdapter -> callSplashAdShow()")
                    callSplashAdShow()
                }

                override fun onClickAd() {
                    AdLog.logError("[GM] YlhTemplateSplashAdapter -> callSplashAdClicked()")
                    callSplashAdClicked()
                }

                // A natural finish reports dismissal, while onSkip below reports a skip, so the
                // two end paths raise different mediation callbacks.
                override fun onFinish() {
                    AdLog.logError("[GM] YlhTemplateSplashAdapter -> callSplashAdDismiss()")
                    callSplashAdDismiss()
                }

                override fun onSkip() {
                    AdLog.logError("[GM] YlhTemplateSplashAdapter -> callSplashAdDismiss(skip)")
                    callSplashAdSkip()
                }
            })
        } catch (e: Exception) {
            // A failure while showing is not reported as a load failure. The splash is dismissed
            // so the host can move on.
            val message = "YlhTemplateSplashAdapter.showAd(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logError(message)
            e.printStackTrace()
            dismissSplash()
        }
    }

    /**
     * Dismissal is reported before the loader is destroyed, so the host is told the splash is over
     * even when nothing was exposed.
     */
    private fun dismissSplash() {
        callSplashAdDismiss()
        splashLoader.destroy()
    }
}
