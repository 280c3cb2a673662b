/*
 * Bridges a mediation interstitial slot to a GenericDialogCore backed by DefaultAdSource. load()
 * needs an Activity. It passes the network slot id to the core and turns the core's AdLoadListener
 * callbacks into callLoadSuccess or callLoadFail. showAd() forwards the core's show, click and
 * close events as interstitial callbacks. isReadyCondition() derives the ready status from the
 * core through readyChecker. Unlike the KS variant, onDestroy destroys the core inline, and a
 * price is reported only when bidding and the ecpm is positive.
 */
package pro.elrevio.ad.gmadapter.ylh_self

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericDialogCore
import pro.elrevio.ad.dialog.ShowListener
import pro.elrevio.ad.nativead.DefaultAdSource
import pro.elrevio.ad.gmadapter.AdAdapter
import pro.elrevio.ad.util.AdLog

/**
 * 穿山甲中插屏 — 优量汇
 */
class YlhSelfDialogAdapter : MediationCustomInterstitialLoader() {

    // 公共组件
    private val adManager = GenericDialogCore(DefaultAdSource())
    /**
     * Used only by isReadyCondition to turn the core's readiness into a mediation AdIsReadyStatus.
     */
    private val readyChecker = AdAdapter("YlhSelfDialogAdapter")

    /**
     * Turns a null code into 0. Only the non-Activity path uses it, because onError calls
     * callLoadFail directly.
     */
    private fun reportLoadFail(code: Int?, message: String?) {
        callLoadFail(code ?: 0, message)
    }

    // 竞价类型为 1 时按 ecpm 回传
    val isBidding: Boolean
        get() = biddingType == 1

    // ==================== 适配器生命周期方法 ====================

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val status = readyChecker.checkAdReady2 { adManager.isAdReady() }
        AdLog.logDebug("[GM] YlhSelfDialogAdapter.isReadyCondition() -> $status")
        return status
    }

    override fun load(context: Context, adSlot: AdSlot, serviceConfig: MediationCustomServiceConfig) {
        val posid = serviceConfig.getADNNetworkSlotId()
        AdLog.logDebug("[GM] YlhSelfDialogAdapter.load() called, slotId=$posid")

        // A context that is not an Activity fails at once with 40000, and the core is never asked
        // to load.
        val activity = context as? Activity
        if (activity == null) {
            AdLog.logDebug("[GM] YlhSelfDialogAdapter -> callAdVideoLoadFail(code=40000, msg=context is not Activity)")
            reportLoadFail(40000, "context is not Activity")
            return
        }

        adManager.loadAd(activity, posid, object : AdLoadListener {
            override fun onLoaded(ecpm: Double) {
                // 优量汇 self 版额外 ecpm > 0 检查
                if (isBidding && ecpm > 0) {
                    AdLog.logDebug("[GM] YlhSelfDialogAdapter -> callLoadSuccess(ecpm=$ecpm)")
                    callLoadSuccess(ecpm)
                } else {
                    // Reached when not bidding, or when ecpm is 0 or below. For example, bidding
                    // with ecpm 0.0 gives callLoadSuccess() with no price, while ecpm 12.5 gives
                    // callLoadSuccess(12.5).
                    AdLog.logDebug("[GM] YlhSelfDialogAdapter -> callLoadSuccess()")
                    callLoadSuccess()
                }
            }

            override fun onError(code: Int, msg: String?) {
                AdLog.logDebug("[GM] YlhSelfDialogAdapter -> callLoadFail(code=$code, msg=$msg)")
                // code is a non-null Int here, so callLoadFail is called directly without
                // reportLoadFail.
                callLoadFail(code, msg)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        AdLog.logDebug("[GM] YlhSelfDialogAdapter.onDestroy() called")
        // Runs inline on the thread that called onDestroy rather than being posted elsewhere.
        adManager.destroy()
    }

    override fun onPause() {
        super.onPause()
        AdLog.logDebug("[GM] YlhSelfDialogAdapter.onPause() called")
    }

    override fun onResume() {
        super.onResume()
        AdLog.logDebug("[GM] YlhSelfDialogAdapter.onResume() called")
    }

    override fun showAd(activity: Activity) {
        AdLog.logDebug("[GM] YlhSelfDialogAdapter.showAd() called")
        // Each core show event maps to one interstitial callback: show, click or close.
        adManager.showAd(activity, object : ShowListener {
            override fun onShow() {
                AdLog.logDebug("[GM] YlhSelfDialogAdapter -> callAdShow()")
                callInterstitialShow()
            }

            override fun onClick() {
                AdLog.logDebug("[GM] YlhSelfDialogAdapter -> callAdClick()")
                callInterstitialAdClick()
            }

            override fun onClose() {
                AdLog.logDebug("[GM] YlhSelfDialogAdapter -> callAdClose()")
                callInterstitialClosed()
            }
        })
    }
}
