/*
 * Bridges the mediation SDK's custom splash slot to a GenericSplashCore fed by the Kuaishou splash
 * provider. load() requires an Activity, asks the core to load the slot, and reports success, with
 * ecpm when bidding, or failure through the tracker. showAd() then renders into the given
 * container and maps exposure, click, finish and skip onto the splash callbacks. Finishing and
 * skipping both dismiss and destroy the core, and onDestroy destroys it again.
 */
package pro.elrevio.ad.gmadapter.ks_self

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
import pro.elrevio.ad.nativead.DefaultKsSplashProvider
import pro.elrevio.ad.nativead.SplashAdProvider
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.gmadapter.AdAdapter

/**
 * 支持模式：快手自渲染 开屏广告 Adapter（代理模式）
 */
class KsSelfSplashAdapter : MediationCustomSplashLoader() {

    /**
     * The provider is held as the SplashAdProvider interface; the core receives it at construction
     * and loads through it.
     */
    private val splashProvider: SplashAdProvider = DefaultKsSplashProvider()
    private val splashManager = GenericSplashCore(splashProvider)
    private val tracker = AdAdapter(TAG)

    // 1 = bidding
    private val isBiddingMode: Boolean get() = biddingType == 1

    /**
     * Readiness comes from the tracker, which is given a lambda over the core's isReady.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val ready = tracker.checkAdReady { splashManager.isReady }
        AdLog.logError("[GM] $TAG.isReadyCondition() -> $ready")
        return ready
    }

    override fun load(context: Context, adSlot: AdSlot?, config: MediationCustomServiceConfig) {
        val slotId = config.adnNetworkSlotId
        AdLog.logError("[GM] $TAG.load() called, slotId=$slotId")
        // A non-Activity context is reported as a load failure, before any load callback is registered.
        val activity = context as? Activity
        if (activity == null) {
            AdLog.logError("[GM] $TAG -> callLoadFail(Context不是Activity)")
            tracker.invokeOnce("Context不是Activity") { code, msg -> callLoadFail(code, msg) }
            return
        }
        splashManager.loadAd(activity, slotId, object : AdLoadListener {
            // When biddingType is 1, the core's ecpm is the reported price, so 8.0 becomes
            // callLoadSuccess(8.0); otherwise a plain success is sent.
            override fun onLoaded(ecpm: Double) {
                if (isBiddingMode) {
                    AdLog.logError("[GM] $TAG -> callLoadSuccess(ecpm=$ecpm)")
                    callLoadSuccess(ecpm)
                } else {
                    AdLog.logError("[GM] $TAG -> callLoadSuccess()")
                    callLoadSuccess()
                }
            }

            // Load errors pass through the tracker with their own code and message rather than
            // going straight to callLoadFail.
            override fun onError(code: Int, message: String) {
                AdLog.logError("[GM] $TAG -> callLoadFail(code=$code, msg=$message)")
                tracker.invokeOnceWithCode(code, message) { c, m -> callLoadFail(c, m) }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        AdLog.logError("[GM] $TAG.onDestroy() called")
        splashManager.destroy()
    }

    override fun showAd(container: ViewGroup) {
        AdLog.logError("[GM] $TAG.showAd() called")
        // The Activity is taken from the container's context; if there is none, the failure is
        // reported through callLoadFail even though this runs at show time.
        val activity = container.context as? Activity
        if (activity == null) {
            AdLog.logError("[GM] $TAG -> callLoadFail(Context不是Activity)")
            tracker.invokeOnce("Context不是Activity") { code, msg -> callLoadFail(code, msg) }
            return
        }
        // Both onFinish and onSkip route to finishSplash, so the mediation layer sees the same
        // dismiss callback whichever way the splash ends.
        splashManager.showAd(activity, container, object : SplashAdCallback {
            override fun onExpose() {
                AdLog.logError("[GM] $TAG -> callSplashAdShow()")
                callSplashAdShow()
            }

            override fun onClickAd() {
                AdLog.logError("[GM] $TAG -> callSplashAdClicked()")
                callSplashAdClicked()
            }

            override fun onFinish() {
                AdLog.logError("[GM] $TAG -> callSplashAdDismiss()")
                finishSplash()
            }

            override fun onSkip() {
                AdLog.logError("[GM] $TAG -> callSplashAdDismiss(skip)")
                finishSplash()
            }
        })
    }

    /**
     * Dismiss is reported before the core is destroyed; onDestroy later calls destroy() on the
     * same core again.
     */
    private fun finishSplash() {
        callSplashAdDismiss()
        splashManager.destroy();
    }

    companion object {
        private const val TAG = "KsSelfSplashAdapter"
    }
}
