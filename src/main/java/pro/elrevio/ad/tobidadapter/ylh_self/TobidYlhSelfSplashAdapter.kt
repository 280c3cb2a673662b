/*
 * Bridges ToBid's custom splash contract to a self-render splash ad. loadAd reads placementId from
 * serverExtra and passes it, with the Activity, to a GenericSplashCore that wraps
 * SelfRenderSplashAd. The core's AdLoadListener results become load success, an optional bid
 * price, or a load failure. showAd gives the container to the same core and relays expose, click,
 * skip and finish to the matching splash callbacks. Load failures, including an empty slot ID and
 * thrown exceptions, go through one OnceErrorReporter, while show exceptions become a play error.
 */
package pro.elrevio.ad.tobidadapter.ylh_self

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.BidPrice
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericSplashCore
import pro.elrevio.ad.dialog.SplashAdCallback
import pro.elrevio.ad.nativead.SelfRenderSplashAd
import pro.elrevio.ad.core.dialog.nativead.SplashAdProvider
import pro.elrevio.ad.tobidadapter.OnceErrorReporter
import pro.elrevio.ad.util.AdLog

/**
 * Tobid Adapter for 优量汇 Self-Render Splash Ad.
 *
 * Uses GenericSplashCore for load/show logic.
 * Load errors are reported through OnceErrorReporter.
 */
class TobidYlhSelfSplashAdapter : WMCustomSplashAdapter() {

    private val splashLoader: SplashAdProvider = SelfRenderSplashAd()
    /**
     * loadAd, showAd, isReady, destroyAd and a lost bid all act on this one core.
     */
    private val controller = GenericSplashCore(splashLoader)
    /**
     * Every load-failure path below hands callLoadFail to this reporter as the sink for the error
     * it reports.
     */
    private val errorReporter = OnceErrorReporter("TobidYlhSelfSplashAdapter")

    override fun loadAd(context: Context, viewGroup: ViewGroup, localExtra: Map<String, Any>, serverExtra: Map<String, Any>) {
        try {
            // A missing key and a non-String value both become an empty string, so the emptiness
            // check covers both.
            val slotId = serverExtra["placementId"] as? String ?: ""
            if (slotId.isEmpty()) {
                errorReporter.reportLoadError("广告位ID为空", { callLoadFail(it) })
                return
            }

            // biddingType comes from the adapter base. Only the value 1 enables the bid-price
            // report in onLoaded; this text is used only for the log.
            val biddingText = when (biddingType) {
                0    -> "Server Bidding"
                1    -> "Client Bidding"
                else -> "普通广告"
            }
            AdLog.logError("[TB] TobidYlhSelfSplashAdapter.load() called, slotId=$slotId, biddingType=$biddingText")

            // For a non-Activity context this cast throws ClassCastException, which the catch
            // below turns into a load failure.
            controller.loadAd(context as Activity, slotId, object : AdLoadListener {
                override fun onLoaded(price: Double) {
                    // Example: with client bidding and a price of 12.5, BidPrice("12.5") is
                    // reported first. A price of 0.0, or any other biddingType, skips the bid
                    // report.
                    if (biddingType == 1 && price > 0) {
                        AdLog.logError("[TB] TobidYlhSelfSplashAdapter -> callLoadBiddingSuccess() + callLoadSuccess()")
                        callLoadBiddingSuccess(BidPrice(price.toString()))
                    } else {
                        AdLog.logError("[TB] TobidYlhSelfSplashAdapter -> callLoadSuccess()")
                    }
                    // Runs in both branches, after the bid price when one was sent.
                    callLoadSuccess()
                }

                override fun onError(code: Int, msg: String?) {
                    AdLog.logError("[TB] TobidYlhSelfSplashAdapter -> callLoadFail(code=$code, msg=$msg)")
                    errorReporter.reportError(code, msg, { callLoadFail(it) })
                }
            })
        } catch (e: Exception) {
            val msg = "TobidYlhSelfSplashAdapter.loadAd(): ${e.message}"
            AdLog.logException(msg, e)
            // Uses the same reporter as the empty-slot path, so exceptions thrown while starting
            // the load surface as an ordinary load failure.
            errorReporter.reportLoadError(msg, { callLoadFail(it) })
        }
    }

    override fun showAd(activity: Activity, container: ViewGroup, serverExtra: Map<String, Any>) {
        AdLog.logError("[TB] TobidYlhSelfSplashAdapter.showAd() called")
        try {
            // Each core callback maps to one ToBid splash event, and onFinish is reported as
            // closed.
            controller.showAd(activity, container, object : SplashAdCallback {
                override fun onExpose() {
                    AdLog.logError("[TB] TobidYlhSelfSplashAdapter -> callSplashAdShow()")
                    callSplashAdShow()
                }

                override fun onClickAd() {
                    AdLog.logError("[TB] TobidYlhSelfSplashAdapter -> callSplashAdClick()")
                    callSplashAdClick()
                }

                override fun onSkip() {
                    AdLog.logError("[TB] TobidYlhSelfSplashAdapter -> callSplashAdSkipped()")
                    callSplashAdSkipped()
                }

                override fun onFinish() {
                    AdLog.logError("[TB] TobidYlhSelfSplashAdapter -> callSplashAdClosed()")
                    callSplashAdClosed()
                }
            })
        } catch (e: Exception) {
            val msg = "TobidYlhSelfSplashAdapter.showAd(): ${e.message}"
            AdLog.logException(msg, e)
            // Only exceptions thrown while showAd runs reach this catch. They are reported as a
            // play error, not a load failure.
            callSplashAdShowError(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.errorCode, msg))
        }
    }

    override fun isReady(): Boolean {
        // Readiness is entirely the core's answer; the adapter keeps no flag of its own.
        val ready = controller.isReady()
        AdLog.logError("[TB] TobidYlhSelfSplashAdapter.isReady() -> $ready")
        return ready
    }

    override fun destroyAd() {
        AdLog.logError("[TB] TobidYlhSelfSplashAdapter.destroyAd() called")
        controller.destroy()
    }

    override fun notifyBiddingResult(isWin: Boolean, price: String, extra: Map<String, Any>) {
        AdLog.logError("[TB] TobidYlhSelfSplashAdapter.notifyBiddingResult() called, isWin=$isWin, price=$price")
        // A won bid keeps the loaded ad for showAd. Only a loss releases the core early, the same
        // way destroyAd does.
        if (!isWin) {
            AdLog.logError("[TB] TobidYlhSelfSplashAdapter.notifyBiddingResult() -> 竞价失败，释放资源")
            controller.destroy()
        }
    }
}
