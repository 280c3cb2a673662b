/*
 * Connects a self-rendered splash ad to the mediation SDK's custom splash loader by sending
 * loading, readiness, showing and teardown through one GenericSplashCore. load saves the context,
 * requires an Activity, and turns the core's result into callLoadSuccess, with eCPM only when
 * bidding and the price is positive, or into callLoadFail. showAd needs a live Activity, taken
 * first from the saved weak reference and otherwise from the container's context. It forwards
 * exposure, click, finish and skip to the mediation splash callbacks. Finish and skip both dismiss
 * and then destroy the core; onDestroy destroys it too and drops the saved context.
 */
package pro.elrevio.ad.gmadapter.ylh_self

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import java.lang.ref.WeakReference
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericSplashCore
import pro.elrevio.ad.dialog.SplashAdCallback
import pro.elrevio.ad.nativead.SelfRenderSplashAd
import pro.elrevio.ad.core.loader.source.SplashAdProvider
import pro.elrevio.ad.gmadapter.AdAdapter
import pro.elrevio.ad.util.AdLog

/**
 * 优量汇自渲染开屏 Adapter
 */
class YlhSelfSplashAdapter : MediationCustomSplashLoader() {

    /**
     * Wraps readiness checks and failure reports so that they go through AdAdapter rather than
     * straight to the mediation callbacks.
     */
    private val logger = AdAdapter("YlhSelfSplashAdapter")
    private val provider: SplashAdProvider = SelfRenderSplashAd()
    /**
     * The single core that isReadyCondition, load, showAd and both teardown paths share; its
     * provider is the SelfRenderSplashAd created above.
     */
    private val splashManager = GenericSplashCore(provider)

    /**
     * Held weakly so the adapter does not keep an Activity reachable; it is set in load and
     * cleared in onDestroy.
     */
    private var contextRef: WeakReference<Context>? = null

    // 竞价类型为 1
    private val isBidding: Boolean
        get() = biddingType == 1

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val status = logger.checkAdReady { splashManager.isReady() }
        AdLog.logDebug("[GM] YlhSelfSplashAdapter.isReadyCondition() -> $status")
        return status
    }

    override fun load(context: Context, adSlot: AdSlot, serviceConfig: MediationCustomServiceConfig) {
        val slotId = serviceConfig.adnNetworkSlotId
        AdLog.logDebug("[GM] YlhSelfSplashAdapter.load() called, slotId=$slotId")
        // This is saved before the type check, so whatever context arrives here is the one showAd
        // tries first.
        contextRef = WeakReference(context)
        // A non-Activity context from the loader is reported as a load failure.
        if (context !is Activity) {
            logger.invokeOnce("Context不是Activity") { code, msg -> callLoadFail(code, msg) }
            return
        }
        splashManager.loadAd(context, slotId, object : AdLoadListener {
            override fun onLoaded(ecpm: Double) {
                // For example, with biddingType 1 and ecpm 12.5 this reports
                // callLoadSuccess(12.5); an ecpm of 0, or a non-bidding slot, takes the plain
                // callLoadSuccess().
                if (isBidding && ecpm > 0) {
                    AdLog.logDebug("[GM] YlhSelfSplashAdapter -> callLoadSuccess(ecpm=$ecpm)")
                    callLoadSuccess(ecpm)
                } else {
                    AdLog.logDebug("[GM] YlhSelfSplashAdapter -> callLoadSuccess()")
                    callLoadSuccess()
                }
            }

            override fun onError(code: Int, msg: String?) {
                AdLog.logDebug("[GM] YlhSelfSplashAdapter -> callLoadFail(code=$code, msg=$msg)")
                logger.invokeOnceWithCode(code, msg) { c: Int, m: String? -> callLoadFail(c, m) }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        AdLog.logDebug("[GM] YlhSelfSplashAdapter.onDestroy() called")
        splashManager.destroy()
        contextRef = null
    }

    override fun showAd(adContainer: ViewGroup) {
        AdLog.logDebug("[GM] YlhSelfSplashAdapter.showAd() called")
        val ctx: Context? = contextRef?.get() ?: adContainer.context
        // A finishing or destroyed Activity is rejected as well, and the mediation side hears of
        // it through callLoadFail even though this happens at show time.
        if (ctx !is android.app.Activity || ctx.isFinishing || ctx.isDestroyed) {
            AdLog.logDebug("[GM] YlhSelfSplashAdapter -> callLoadFail(Context不是Activity)")
            logger.invokeOnce("Context不是Activity或已销毁") { code, msg -> callLoadFail(code, msg) }
            return
        }
        splashManager.showAd(ctx, adContainer, object : SplashAdCallback {
            override fun onExpose() {
                AdLog.logDebug("[GM] YlhSelfSplashAdapter -> callSplashAdShow()")
                callSplashAdShow()
            }

            override fun onClickAd() {
                AdLog.logDebug("[GM] YlhSelfSplashAdapter -> callSplashAdClicked()")
                callSplashAdClicked()
            }

            override fun onFinish() {
                AdLog.logDebug("[GM] YlhSelfSplashAdapter -> callSplashAdDismiss()")
                dismissSplashAd()
            }

            // Skip ends the same way as finish, so the mediation side sees one dismiss either way.
            override fun onSkip() {
                AdLog.logDebug("[GM] YlhSelfSplashAdapter -> callSplashAdDismiss(skip)")
                dismissSplashAd()
            }
        })
    }

    /**
     * The dismiss is reported before the core is released; a later onDestroy calls destroy on the
     * same core again.
     */
    private fun dismissSplashAd() {
        callSplashAdDismiss()
        splashManager.destroy()
    }
}
