/*
 * Connects a template-rendered splash ad provider to the WindMill custom splash adapter API. One
 * GenericSplashCore wrapping a TemplateSplashAd does all loading, showing and releasing. The
 * adapter turns the core's AdLoadListener and SplashAdCallback events into WindMill's callLoad*
 * and callSplashAd* notifications. isReady and showAd use the same core that loadAd filled, and
 * destroyAd or a lost bid releases it.
 */
package pro.elrevio.ad.tobidadapter.ylh_template

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.BidPrice

import pro.elrevio.ad.core.dialog.nativead.SplashAdProvider
import pro.elrevio.ad.nativead.TemplateSplashAd
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericSplashCore
import pro.elrevio.ad.dialog.SplashAdCallback
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.tobidadapter.OnceErrorReporter

/**
 * 优量汇-模板渲染开屏 适配器
 */
class TobidYlhTemplateSplashAdapter : WMCustomSplashAdapter() {

    /**
     * The provider is fixed when the adapter is built, and the core below holds it, so every load
     * and show goes through this one instance.
     */
    private val adProvider: SplashAdProvider = TemplateSplashAd()
    private val splashLoader = GenericSplashCore(adProvider)
    /**
     * Every load failure path goes through this reporter, with callLoadFail passed as the action
     * to run: an empty slot id, a non-Activity context, an error from the core, or a thrown
     * exception.
     */
    private val errorReporter = OnceErrorReporter("TobidYlhTemplateSplashAdapter")

    override fun destroyAd() {
        AdLog.logError("$TAG.destroyAd() called")
        splashLoader.destroy()
    }

    override fun isReady(): Boolean {
        val ready = splashLoader.isReady()
        AdLog.logError("$TAG.isReady() -> $ready")
        return ready
    }

    override fun loadAd(context: Context, parent: ViewGroup?, localExtra: Map<String, Any>, serverExtra: Map<String, Any>) {
        try {
            // The safe cast turns a missing key or a non-String value into null, so null, "" and
            // wrong types all end the load with a failure.
            val slotId = serverExtra["placementId"] as? String
            if (slotId.isNullOrEmpty()) {
                errorReporter.reportLoadError("广告位ID为空") { callLoadFail(it) }
                return
            }

            // After this check, context is smart-cast to Activity for the rest of the method,
            // which is how it reaches splashLoader.loadAd.
            if (context !is Activity) {
                AdLog.logError("$TAG -> callLoadFail(Context不是Activity)")
                errorReporter.reportLoadError("context is not Activity") { callLoadFail(it) }
                return
            }

            // 0 = server bidding, 1 = client bidding
            val biddingName = when (biddingType) {
                0 -> "Server Bidding"
                1 -> "Client Bidding"
                else -> "普通广告"
            }
            AdLog.logError("$TAG.load() called, slotId=$slotId, biddingType=$biddingName")

            splashLoader.loadAd(context, slotId, object : AdLoadListener {
                override fun onLoaded(adValue: Double) {
                    // Only client bidding with a positive price reports a bid. For example,
                    // biddingType 1 and adValue 12.5 send BidPrice("12.5"). Server bidding, normal
                    // ads or an adValue of 0 skip the bid.
                    if (biddingType == 1 && adValue > 0) {
                        AdLog.logError("$TAG -> callLoadBiddingSuccess() + callLoadSuccess()")
                        callLoadBiddingSuccess(BidPrice(adValue.toString()))
                    } else {
                        AdLog.logError("$TAG -> callLoadSuccess()")
                    }
                    // This runs on both branches, after callLoadBiddingSuccess when a bid was
                    // reported.
                    callLoadSuccess()
                }

                override fun onError(code: Int, message: String) {
                    AdLog.logError("$TAG -> callLoadFail(code=$code, msg=$message)")
                    errorReporter.reportError(code, message) { callLoadFail(it) }
                }
            })
        } catch (e: Exception) {
            // Exceptions thrown while starting the load become a load failure here; errors raised
            // later by the core arrive through onError instead.
            val msg = "TobidYlhTemplateSplashAdapter.loadAd(): ${e.message}"
            AdLog.logException(msg, e)
            errorReporter.reportLoadError(msg) { callLoadFail(it) }
        }
    }

    override fun notifyBiddingResult(isWin: Boolean, price: String, resultMap: Map<String, Any>?) {
        AdLog.logError("$TAG.notifyBiddingResult() called, isWin=$isWin, price=$price")
        // A lost bid frees the loaded ad at once, while a win keeps it for showAd.
        if (!isWin) {
            AdLog.logError("$TAG.notifyBiddingResult() -> 竞价失败，释放资源")
            splashLoader.destroy()
        }
    }

    override fun showAd(activity: Activity, container: ViewGroup, serverExtra: Map<String, Any>) {
        try {
            AdLog.logError("$TAG.showAd() called")
            // Each core event maps to one WindMill splash callback: expose to show, click to
            // click, finish to closed, skip to skipped.
            splashLoader.showAd(
                activity,
                container,
                object : SplashAdCallback {
                    override fun onExpose() {
                        AdLog.logError("$TAG -> callSplashAdShow()")
                        callSplashAdShow()
                    }

                    override fun onClickAd() {
                        AdLog.logError("$TAG -> callSplashAdClick()")
                        callSplashAdClick()
                    }

                    override fun onFinish() {
                        AdLog.logError("$TAG -> callSplashAdClosed()")
                        callSplashAdClosed()
                    }

                    override fun onSkip() {
                        AdLog.logError("$TAG -> callSplashAdSkipped()")
                        callSplashAdSkipped()
                    }
                }
            )
        } catch (e: Exception) {
            val msg = "TobidYlhTemplateSplashAdapter.showAd(): ${e.message}"
            AdLog.logException(msg, e)
            // Failures while starting the display are reported as an ERROR_AD_ADAPTER_PLAY show
            // error, with a message that names the method.
            callSplashAdShowError(
                WMAdapterError(
                    WindMillError.ERROR_AD_ADAPTER_PLAY.errorCode,
                    msg
                )
            )
        }
    }

    companion object {
        private const val TAG = "[TB] TobidYlhTemplateSplashAdapter"
    }
}
