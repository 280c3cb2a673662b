/*
 * Adapts a custom interstitial slot of the mediation SDK to a GenericDialogCore built over an
 * InterstitialAdSource. The mediation side calls load, which needs an Activity and passes the
 * network slot id to the core. The core's load result becomes callLoadSuccess or callLoadFail.
 * Readiness checks go through the AdAdapter helper around the core's isAdReady. showAd gives the
 * core a ShowListener whose show, click and close events become the matching interstitial
 * callbacks, and onDestroy releases the core.
 */
package pro.elrevio.ad.gmadapter.csj_template

import android.app.Activity
import android.content.Context

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericDialogCore
import pro.elrevio.ad.dialog.ShowListener
import pro.elrevio.ad.gmadapter.AdAdapter
import pro.elrevio.ad.nativead.InterstitialAdSource
import pro.elrevio.ad.util.AdLog

class CsjTemplateDialogAdapter() : MediationCustomInterstitialLoader() {

    /**
     * There is one core per adapter instance, and load, the readiness check, showAd and onDestroy
     * all share it.
     */
    private val mediator = GenericDialogCore(InterstitialAdSource())
    private val logger = AdAdapter("CsjTemplateDialogAdapter")

    /**
     * Wraps the core's readiness check in checkAdReady2 to get the mediation status, then logs it
     * inside also, which returns the same value unchanged.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        return logger.checkAdReady2 { mediator.isAdReady() }.also { status ->
            AdLog.logError("[GM] CsjTemplateDialogAdapter.isReadyCondition() -> $status")
        }
    }

    override fun load(
        context: Context,
        adSlot: AdSlot,
        serviceConfig: MediationCustomServiceConfig
    ) {
        val slotId = serviceConfig.getADNNetworkSlotId()
        AdLog.logError("[GM] CsjTemplateDialogAdapter.load() called, slotId=$slotId")

        // The core is loaded with an Activity, so any other Context fails at once with code 40000
        // and the core is never touched.
        if (context !is Activity) {
            AdLog.logError("[GM] CsjTemplateDialogAdapter -> callAdVideoLoadFail(code=40000, msg=context is not Activity)")
            callLoadFail(40000, "context is not Activity")
            return
        }

        mediator.loadAd(context, slotId, object : AdLoadListener {
            // The ecpm from the core is dropped, and only the fact of success is reported.
            override fun onLoaded(ecpm: Double) {
                AdLog.logError("[GM] CsjTemplateDialogAdapter -> callLoadSuccess()")
                callLoadSuccess()
            }

            override fun onError(code: Int, msg: String) {
                AdLog.logError("[GM] CsjTemplateDialogAdapter -> callLoadFail(code=$code, msg=$msg)")
                callLoadFail(code, msg)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        AdLog.logError("[GM] CsjTemplateDialogAdapter.onDestroy() called")
        mediator.destroy()
    }

    override fun onPause() {
        super.onPause()
        AdLog.logError("[GM] CsjTemplateDialogAdapter.onPause() called")
    }

    override fun onResume() {
        super.onResume()
        AdLog.logError("[GM] CsjTemplateDialogAdapter.onResume() called")
    }

    override fun showAd(activity: Activity) {
        AdLog.logError("[GM] CsjTemplateDialogAdapter.showAd() called")
        mediator.showAd(activity, object : ShowListener {
            override fun onShow() {
                AdLog.logError("[GM] CsjTemplateDialogAdapter -> callAdShow()")
                callInterstitialShow()
            }

            override fun onClick() {
                AdLog.logError("[GM] CsjTemplateDialogAdapter -> callAdClick()")
                callInterstitialAdClick()
            }

            override fun onClose() {
                AdLog.logError("[GM] CsjTemplateDialogAdapter -> callAdClose()")
                callInterstitialClosed()
            }
        })
    }
}
