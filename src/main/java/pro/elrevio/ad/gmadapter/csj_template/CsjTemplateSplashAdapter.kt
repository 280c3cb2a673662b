/*
 * Adapts a custom splash slot of the mediation SDK to a GenericSplashCore driven by a CsjSdkImpl
 * provider. load needs an Activity, keeps it in a weak reference and asks the core to load the
 * slot. showAd receives only a container, so it reads that Activity back and has the core show
 * into the container. Load errors pass through the AdAdapter helper before callLoadFail. Exposure,
 * click, finish and skip events become the matching mediation callbacks, and finish also destroys
 * the core.
 */
package pro.elrevio.ad.gmadapter.csj_template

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
import pro.elrevio.ad.gmadapter.AdAdapter
import pro.elrevio.ad.nativead.CsjSdkImpl
import pro.elrevio.ad.nativead.SplashAdProvider
import pro.elrevio.ad.util.AdLog

class CsjTemplateSplashAdapter() : MediationCustomSplashLoader() {

    private val bridge: SplashAdProvider = CsjSdkImpl()

    private val weak = GenericSplashCore(bridge)
    /**
     * load sets this and onDestroy clears it. Being weak, it can read back as null, which is why
     * showAd checks it before use.
     */
    private var activityRef: WeakReference<Activity>? = null
    private val logger = AdAdapter("CsjTemplateSplashAdapter")

    /**
     * Reports the dismiss first and then releases the core; only the finish event calls this.
     */
    private fun finishSplash() {
        callSplashAdDismiss()
        weak.destroy()
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        return logger.checkAdReady2 { weak.isReady() }.also { status ->
            AdLog.logError("[GM] CsjTemplateSplashAdapter.isReadyCondition() -> $status")
        }
    }

    override fun load(
        context: Context,
        adSlot: AdSlot,
        serviceConfig: MediationCustomServiceConfig
    ) {

        val slotId = serviceConfig.getADNNetworkSlotId()

        AdLog.logError("[GM] CsjTemplateSplashAdapter.load() called, slotId=$slotId")

        if (context !is Activity) {
            AdLog.logError("[GM] CsjTemplateSplashAdapter -> callLoadFail(Context不是Activity)")
            // invokeOnce supplies the failure code, and its lambda passes that code and the
            // message to callLoadFail.
            logger.invokeOnce("Context 不是 Activity") { code, msg ->
                callLoadFail(code, msg)
            }
            return
        }
        // The Activity is stored before loading so that showAd can reach it later; a second load
        // replaces it.
        activityRef = WeakReference(context)
        weak.loadAd(context, slotId, object : AdLoadListener {
            override fun onLoaded(ecpm: Double) {
                AdLog.logError("[GM] CsjTemplateSplashAdapter -> callLoadSuccess()")
                callLoadSuccess()
            }

            override fun onError(code: Int, msg: String) {
                AdLog.logError("[GM] CsjTemplateSplashAdapter -> callLoadFail(code=$code, msg=$msg)")
                // Unlike the non-Activity case, the core's own error code is passed on along with
                // its message.
                logger.invokeOnceWithCode(code, msg) { c, m ->
                    callLoadFail(c, m)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        AdLog.logError("[GM] CsjTemplateSplashAdapter.onDestroy() called")
        weak.destroy()
        activityRef = null
    }

    override fun showAd(adContainer: ViewGroup) {
        AdLog.logError("[GM] CsjTemplateSplashAdapter.showAd() called")
        val act = activityRef?.get()
        // This fails when load never stored an Activity, when the reference was cleared by
        // onDestroy or collected, or when the Activity is finishing or destroyed. In each case it
        // reports through callLoadFail and the core is not shown.
        if (act == null || act.isFinishing || act.isDestroyed) {
            AdLog.logError("[GM] CsjTemplateSplashAdapter -> callLoadFail(Context不是Activity)")
            logger.invokeOnce("Activity 为空或已销毁") { code, msg ->
                callLoadFail(code, msg)
            }
            return
        }

        weak.showAd(act, adContainer, object : SplashAdCallback {
            override fun onExpose() {
                AdLog.logError("[GM] CsjTemplateSplashAdapter -> callSplashAdShow()")
                callSplashAdShow()
            }

            override fun onClickAd() {
                AdLog.logError("[GM] CsjTemplateSplashAdapter -> callSplashAdClicked()")
                callSplashAdClicked()
            }

            override fun onFinish() {
                AdLog.logError("[GM] CsjTemplateSplashAdapter -> callSplashAdDismiss()")
                finishSplash()
            }

            // Skip only calls callSplashAdSkip; unlike onFinish, it neither sends a dismiss nor
            // destroys the core.
            override fun onSkip() {
                AdLog.logError("[GM] CsjTemplateSplashAdapter -> callSplashAdDismiss(skip)")
                callSplashAdSkip()
            }
        })
    }
}
