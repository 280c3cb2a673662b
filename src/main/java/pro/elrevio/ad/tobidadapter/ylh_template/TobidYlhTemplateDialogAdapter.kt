/*
 * Adapts a template dialog ad to ToBid's custom interstitial contract. loadAd first requires a
 * placementId and an Activity. It then loads through a GenericDialogCore that wraps
 * TemplateDialogAd and reports success, an optional client-bidding price, or failure. showAd lets
 * the same core display the dialog and relays show, click and close to the base class's video-ad
 * callbacks. Failures are built directly as WMAdapterError. Checks made before loading use the
 * ERROR_AD_ADAPTER_LOAD code, while load errors keep the code the core reports.
 */
package pro.elrevio.ad.tobidadapter.ylh_template

import android.app.Activity
import android.content.Context
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.BidPrice
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericDialogCore
import pro.elrevio.ad.dialog.ShowListener
import pro.elrevio.ad.nativead.TemplateDialogAd
import pro.elrevio.ad.util.AdLog

/**
 * Tobid Adapter for 优量汇 Template Dialog Ad.
 *
 * Uses GenericDialogCore for load/show logic.
 * Template dialog supports client bidding.
 */
class TobidYlhTemplateDialogAdapter : WMCustomInterstitialAdapter() {

    /**
     * One core holds the loaded dialog between loadAd and showAd; destroyAd and a lost bid both
     * release it.
     */
    private val dialogCore = GenericDialogCore(TemplateDialogAd())

    override fun loadAd(context: Context, localExtra: Map<String, Any>, serverExtra: Map<String, Any>) {
        try {
            // A missing key and a non-String value both become an empty string and fail the check
            // below.
            val slotId = serverExtra["placementId"] as? String ?: ""
            if (slotId.isEmpty()) {
                callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "广告位ID为空"))
                return
            }

            AdLog.logError("[TB] TobidYlhTemplateDialogAdapter.load() called, slotId=$slotId")

            // The type is checked instead of cast, so a non-Activity context fails at once with
            // its own message rather than through the exception catch.
            if (context !is Activity) {
                AdLog.logError("[TB] TobidYlhTemplateDialogAdapter -> callAdVideoLoadFail(code=40000, msg=context is not Activity)")
                callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "context is not Activity"))
                return
            }

            dialogCore.loadAd(context, slotId, object : AdLoadListener {
                override fun onLoaded(price: Double) {
                    // Example: with client bidding and a price of 8.0, BidPrice("8.0") is sent. A
                    // price of 0.0, or any other biddingType, sends only the load success.
                    if (biddingType == 1 && price > 0) {
                        AdLog.logError("[TB] TobidYlhTemplateDialogAdapter -> callLoadBiddingSuccess() + callLoadSuccess()")
                        callLoadBiddingSuccess(BidPrice(price.toString()))
                    } else {
                        AdLog.logError("[TB] TobidYlhTemplateDialogAdapter -> callLoadSuccess()")
                    }
                    // Runs in both branches, after the bid price when one was sent.
                    callLoadSuccess()
                }

                override fun onError(code: Int, msg: String?) {
                    AdLog.logError("[TB] TobidYlhTemplateDialogAdapter -> callLoadFail(code=$code, msg=$msg)")
                    // A null message becomes an empty string; the code is passed on as the core
                    // reported it.
                    callLoadFail(WMAdapterError(code, msg ?: ""))
                }
            })
        } catch (e: Exception) {
            val msg = "TobidYlhTemplateDialogAdapter.loadAd(): ${e.message}"
            AdLog.logException(msg, e)
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, msg))
        }
    }

    override fun showAd(activity: Activity, localExtra: HashMap<String, String>, serverExtra: Map<String, Any>) {
        try {
            AdLog.logError("[TB] TobidYlhTemplateDialogAdapter.showAd() called")
            // onShow maps to callVideoAdShow, onClick to callVideoAdClick and onClose to
            // callVideoAdClosed.
            dialogCore.showAd(activity, object : ShowListener {
                override fun onShow() {
                    AdLog.logError("[TB] TobidYlhTemplateDialogAdapter -> callInterstitialAdShow()")
                    callVideoAdShow()
                }

                override fun onClick() {
                    AdLog.logError("[TB] TobidYlhTemplateDialogAdapter -> callInterstitialAdClick()")
                    callVideoAdClick()
                }

                override fun onClose() {
                    AdLog.logError("[TB] TobidYlhTemplateDialogAdapter -> callInterstitialAdClosed()")
                    callVideoAdClosed()
                }
            })
        } catch (e: Exception) {
            val msg = "TobidYlhTemplateDialogAdapter.showAd(): ${e.message}"
            AdLog.logException(msg, e)
            // Only exceptions thrown while the show call runs reach here, and they are reported as
            // a play error.
            callVideoAdPlayError(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.errorCode, msg))
        }
    }

    override fun isReady(): Boolean {
        // Readiness comes only from the core; this adapter keeps no state of its own.
        val ready = dialogCore.isAdReady()
        AdLog.logError("[TB] TobidYlhTemplateDialogAdapter.isReady() -> $ready")
        return ready
    }

    override fun destroyAd() {
        AdLog.logError("[TB] TobidYlhTemplateDialogAdapter.destroyAd() called")
        dialogCore.destroy()
    }

    override fun notifyBiddingResult(isWin: Boolean, price: String, extra: Map<String, Any>) {
        AdLog.logError("[TB] TobidYlhTemplateDialogAdapter.notifyBiddingResult() called, isWin=$isWin")
        // Only a loss frees the dialog; a win keeps it for showAd.
        if (!isWin) {
            AdLog.logError("[TB] TobidYlhTemplateDialogAdapter.notifyBiddingResult() -> 竞价失败，释放资源")
            dialogCore.destroy()
        }
    }
}
