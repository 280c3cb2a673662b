/*
 * Bridges an interstitial slot of the mediation SDK to a GenericDialogCore built around
 * KsAdPlatformDelegate. load() needs an Activity context. It hands the network slot id to the core
 * and turns the core's AdLoadListener results into callLoadSuccess or callLoadFail. showAd()
 * relays the core's ShowListener events as interstitial show, click and close callbacks.
 * isReadyCondition() lets readyChecker turn the core's readiness into the mediation status. The
 * one core instance is shared by load, show, the ready check and onDestroy, which hands its
 * destruction to AdExecutor.runOnMain.
 */
package pro.elrevio.ad.gmadapter.ks_template

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericDialogCore
import pro.elrevio.ad.dialog.ShowListener
import pro.elrevio.ad.nativead.KsAdPlatformDelegate
import pro.elrevio.ad.gmadapter.AdAdapter
import pro.elrevio.ad.gmadapter.AdExecutor
import pro.elrevio.ad.util.AdLog

/**
 * 穿山甲中插屏 — 快手版
 */
class KsTemplateDialogAdapter : MediationCustomInterstitialLoader() {

    // 公共组件
    private val adManager = GenericDialogCore(KsAdPlatformDelegate())
    /**
     * Tagged with this class name and used only by isReadyCondition to turn the core's readiness
     * check into an AdIsReadyStatus.
     */
    private val readyChecker = AdAdapter("KsTemplateDialogAdapter")

    /**
     * The mediation failure call takes a non-null code, so a null code becomes 0:
     * reportLoadFail(null, "x") ends up as callLoadFail(0, "x").
     */
    private fun reportLoadFail(code: Int?, message: String?) {
        callLoadFail(code ?: 0, message)
    }

    // 竞价类型为 1 时按 ecpm 回传
    private fun isBidding(): Boolean = (getBiddingType() == 1)

    /**
     * Every close event from showAd reaches callInterstitialClosed through here.
     */
    private fun notifyInterstitialClosed() {
        callInterstitialClosed()
    }

    // ==================== 适配器生命周期方法 ====================

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val status = readyChecker.checkAdReady2 { adManager.isAdReady() }
        AdLog.logDebug("[GM] KsTemplateDialogAdapter.isReadyCondition() -> $status")
        return status
    }

    override fun load(context: Context, adSlot: AdSlot, serviceConfig: MediationCustomServiceConfig) {
        val adUnitId = serviceConfig.getADNNetworkSlotId()
        AdLog.logDebug("[GM] KsTemplateDialogAdapter.load() called, slotId=$adUnitId")

        // A safe cast, so any non-Activity context, such as an Application context, gives null,
        // and the load fails at once with 40000 without touching the core.
        val activity = context as? Activity
        if (activity == null) {
            AdLog.logDebug("[GM] KsTemplateDialogAdapter -> callAdVideoLoadFail(code=40000, msg=context is not Activity)")
            reportLoadFail(40000, "context is not Activity")
            return
        }

        // Success or failure is reported only from this listener, never directly by load itself.
        adManager.loadAd(activity, adUnitId, object : AdLoadListener {
            override fun onLoaded(ecpm: Double) {
                // When bidding, the core's ecpm is passed on as the price, even an ecpm of 0.0.
                // Otherwise the plain success call is made and ecpm is ignored.
                if (isBidding()) {
                    AdLog.logDebug("[GM] KsTemplateDialogAdapter -> callLoadSuccess(ecpm=$ecpm)")
                    callLoadSuccess(ecpm)
                } else {
                    AdLog.logDebug("[GM] KsTemplateDialogAdapter -> callLoadSuccess()")
                    callLoadSuccess()
                }
            }

            override fun onError(code: Int, msg: String?) {
                AdLog.logDebug("[GM] KsTemplateDialogAdapter -> callLoadFail(code=$code, msg=$msg)")
                // Goes through reportLoadFail even though code is already a non-null Int here.
                reportLoadFail(code, msg)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        AdLog.logDebug("[GM] KsTemplateDialogAdapter.onDestroy() called")
        // Destruction of the core is handed to AdExecutor.runOnMain instead of running inline, so
        // it may finish after onDestroy returns.
        AdExecutor.runOnMain { adManager.destroy() }
    }

    override fun onPause() {
        super.onPause()
        AdLog.logDebug("[GM] KsTemplateDialogAdapter.onPause() called")
    }

    override fun onResume() {
        super.onResume()
        AdLog.logDebug("[GM] KsTemplateDialogAdapter.onResume() called")
    }

    override fun showAd(activity: Activity) {
        AdLog.logDebug("[GM] KsTemplateDialogAdapter.showAd() called")
        // Each ShowListener event is forwarded one-to-one to the matching interstitial callback of
        // the mediation SDK.
        adManager.showAd(activity, object : ShowListener {
            override fun onShow() {
                AdLog.logDebug("[GM] KsTemplateDialogAdapter -> callAdShow()")
                callInterstitialShow()
            }

            override fun onClick() {
                AdLog.logDebug("[GM] KsTemplateDialogAdapter -> callAdClick()")
                callInterstitialAdClick()
            }

            override fun onClose() {
                AdLog.logDebug("[GM] KsTemplateDialogAdapter -> callAdClose()")
                notifyInterstitialClosed()
            }
        })
    }
}
