/*
 * Connects a template interstitial (dialog) ad to the mediation SDK's custom interstitial loader
 * by sending loading, readiness, showing and teardown through one GenericDialogCore. load requires
 * an Activity and reports code 40000 when it gets another context. It turns the core's result into
 * callLoadSuccess, with eCPM only for bidding with a positive price, or into callLoadFail. An
 * exception thrown while starting the load becomes a failure with code 0. showAd maps show, click
 * and close to the interstitial callbacks, and an exception thrown while showing is reported as a
 * close.
 */
package pro.elrevio.ad.gmadapter.ylh_template

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericDialogCore
import pro.elrevio.ad.dialog.ShowListener
import pro.elrevio.ad.nativead.TemplateDialogAd
import pro.elrevio.ad.gmadapter.AdAdapter
import pro.elrevio.ad.util.AdLog

/**
 * 优量汇插屏 Adapter
 */
class YlhTemplateDialogAdapter : MediationCustomInterstitialLoader() {

    private val logger = AdAdapter("YlhTemplateDialogAdapter")
    /**
     * The core owns the TemplateDialogAd, and isReadyCondition, load, showAd and onDestroy all act
     * on this same instance.
     */
    private val dialogCore = GenericDialogCore(TemplateDialogAd())

    // 竞价类型为 1
    val isBidding: Boolean
        get() = biddingType == 1

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val status = logger.checkAdReady { dialogCore.isAdReady() }
        AdLog.logDebug("[GM] YlhTemplateDialogAdapter.isReadyCondition() -> $status")
        return status
    }

    override fun load(context: Context, adSlot: AdSlot, serviceConfig: MediationCustomServiceConfig) {
        val slotId = serviceConfig.adnNetworkSlotId
        AdLog.logDebug("[GM] YlhTemplateDialogAdapter.load() called, slotId=$slotId")
        if (context !is android.app.Activity) {
            AdLog.logDebug("[GM] YlhTemplateDialogAdapter -> callAdVideoLoadFail(code=40000, msg=context is not Activity)")
            reportLoadFail(40000, "context is not Activity")
            return
        }
        // The try only covers exceptions that loadAd throws on this call; failures delivered later
        // arrive through onError instead.
        try {
            dialogCore.loadAd(context, slotId, object : AdLoadListener {
                override fun onLoaded(ecpm: Double) {
                    // For example, with biddingType 1 and ecpm 8.0 this calls
                    // callLoadSuccess(8.0); with ecpm 0 or a non-bidding slot it calls
                    // callLoadSuccess() with no price.
                    if (isBidding && ecpm > 0) {
                        AdLog.logDebug("[GM] YlhTemplateDialogAdapter -> callLoadSuccess(ecpm=$ecpm)")
                        callLoadSuccess(ecpm)
                    } else {
                        AdLog.logDebug("[GM] YlhTemplateDialogAdapter -> callLoadSuccess()")
                        callLoadSuccess()
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    AdLog.logDebug("[GM] YlhTemplateDialogAdapter -> callLoadFail(code=$code, msg=$msg)")
                    callLoadFail(code, msg)
                }
            })
        } catch (e: Exception) {
            val msg = "YlhTemplateDialogAdapter.load(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logDebug(msg)
            e.printStackTrace()
            // A thrown exception has no code of its own, so 0 is reported together with the
            // exception class and message.
            reportLoadFail(code = 0, msg = msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdLog.logDebug("[GM] YlhTemplateDialogAdapter.onDestroy() called")
        dialogCore.destroy()
    }

    override fun showAd(activity: Activity) {
        AdLog.logDebug("[GM] YlhTemplateDialogAdapter.showAd() called")
        try {
            dialogCore.showAd(activity, object : ShowListener {
                override fun onShow() {
                    AdLog.logDebug("[GM] YlhTemplateDialogAdapter -> callAdShow()")
                    callInterstitialShow()
                }

                override fun onClick() {
                    AdLog.logDebug("[GM] YlhTemplateDialogAdapter -> callAdClick()")
                    callInterstitialAdClick()
                }

                override fun onClose() {
                    AdLog.logDebug("[GM] YlhTemplateDialogAdapter -> callAdClose()")
                    callInterstitialClosed()
                }
            })
        } catch (e: Exception) {
            val msg = "YlhTemplateDialogAdapter.showAd(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logDebug(msg)
            e.printStackTrace()
            // A failure while showing is passed to the mediation SDK as an interstitial close, not
            // as a load failure.
            callInterstitialClosed()
        }
    }

    /**
     * A null code falls back to 0; both callers in this class pass a non-null code.
     */
    private fun reportLoadFail(code: Int?, msg: String?) {
        callLoadFail(code ?: 0, msg)
    }
}
