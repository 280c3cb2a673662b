/*
 * Bridges the mediation SDK's custom interstitial slot to a GenericDialogCore built on a
 * DefaultKsSdkProvider. load() turns the context into an Activity, hands the slot id to the core
 * and converts its load listener into callLoadSuccess or callLoadFail. showAd() later forwards the
 * core's show, click and close events in the same way. Readiness is answered by the AdAdapter
 * tracker from the core's isAdReady flag, and onDestroy releases the core.
 */
package pro.elrevio.ad.gmadapter.ks_self

import android.app.Activity
import android.content.Context

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericDialogCore
import pro.elrevio.ad.dialog.ShowListener
import pro.elrevio.ad.nativead.DefaultKsSdkProvider
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.gmadapter.AdAdapter

/**
 * 支持模式：快手自渲染 插屏 Adapter（代理模式）
 */
class KsSelfDialogAdapter : MediationCustomInterstitialLoader() {

    /**
     * One core per adapter instance holds the loaded ad between load() and showAd(); it is
     * released only in onDestroy.
     */
    private val interstitialManager = GenericDialogCore(DefaultKsSdkProvider())
    private val tracker = AdAdapter(TAG)

    // 1 = bidding
    private val isBiddingMode: Boolean get() = biddingType == 1

    /**
     * The tracker decides the status from a lambda that reads the core's isAdReady; the result is
     * logged before it is returned.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val ready = tracker.checkAdReady { interstitialManager.isAdReady }
        AdLog.logError("[GM] $TAG.isReadyCondition() -> $ready")
        return ready
    }

    override fun load(context: Context, adSlot: AdSlot?, config: MediationCustomServiceConfig) {
        val slotId = config.adnNetworkSlotId
        AdLog.logError("[GM] $TAG.load() called, slotId=$slotId")
        // The core needs an Activity to load; a non-Activity context is reported as a load failure.
        val activity = context as? Activity
        if (activity == null) {
            AdLog.logError("[GM] $TAG -> callLoadFail(Context不是Activity)")
            tracker.invokeOnce("Context不是Activity") { code, msg -> callLoadFail(code, msg) }
            return
        }
        interstitialManager.loadAd(activity, slotId, object : AdLoadListener {
            // In bidding mode the core's ecpm is reported as the price, so 12.5 becomes
            // callLoadSuccess(12.5); otherwise the value is dropped and a plain success is sent.
            override fun onLoaded(ecpm: Double) {
                if (isBiddingMode) {
                    AdLog.logError("[GM] $TAG -> callLoadSuccess(ecpm=$ecpm)")
                    callLoadSuccess(ecpm)
                } else {
                    AdLog.logError("[GM] $TAG -> callLoadSuccess()")
                    callLoadSuccess()
                }
            }

            // Core errors go straight to callLoadFail with their own code and message, unlike the
            // non-Activity case above, which goes through the tracker.
            override fun onError(code: Int, message: String) {
                AdLog.logError("[GM] $TAG -> callLoadFail(code=$code, msg=$message)")
                callLoadFail(code, message)
            }
        })
    }

    /**
     * Base cleanup runs first, then the core's destroy() releases whatever it loaded.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdLog.logError("[GM] $TAG.onDestroy() called")
        interstitialManager.destroy()
    }

    /**
     * Pause and resume only log after the base call; the core is not told about either.
     */
    override fun onPause() {
        super.onPause()
        AdLog.logError("[GM] $TAG.onPause() called")
    }

    override fun onResume() {
        super.onResume()
        AdLog.logError("[GM] $TAG.onResume() called")
    }

    override fun showAd(activity: Activity) {
        AdLog.logError("[GM] $TAG.showAd() called")
        // The core's show, click and close events map one to one onto the mediation interstitial
        // callbacks.
        interstitialManager.showAd(activity, object : ShowListener {
            override fun onShow() {
                AdLog.logError("[GM] $TAG -> callAdShow()")
                callInterstitialShow()
            }

            override fun onClick() {
                AdLog.logError("[GM] $TAG -> callAdClick()")
                callInterstitialAdClick()
            }

            override fun onClose() {
                AdLog.logError("[GM] $TAG -> callAdClose()")
                callInterstitialClosed()
            }
        })
    }

    companion object {
        private const val TAG = "KsSelfDialogAdapter"
    }
}
