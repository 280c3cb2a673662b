/*
 * Bridges the WindMill custom interstitial contract to a GenericDialogCore built on an
 * InterstitialAdSource. loadAd checks for an Activity context and a placementId before asking the
 * core to load, and showAd relays the dialog's events. isReady, destroyAd and a lost bid all act
 * on the same core. Exceptions thrown in load and show are caught and turned into failure
 * callbacks.
 */
package pro.elrevio.ad.tobidadapter.csj_template

import android.app.Activity
import android.content.Context
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericDialogCore
import pro.elrevio.ad.dialog.ShowListener
import pro.elrevio.ad.nativead.InterstitialAdSource
import pro.elrevio.ad.util.AdLog

/**
 * 聚合模版渲染插屏适配器
 */
class TobidCsjTemplateDialogAdapter : WMCustomInterstitialAdapter() {

    /**
     * There is one core per adapter instance, so a load, the later show and destroy must all go
     * through this same object.
     */
    private val dialogCore = GenericDialogCore(InterstitialAdSource())

    override fun destroyAd() {
        AdLog.logError("[TB] TobidCsjTemplateDialogAdapter.destroyAd() called")
        dialogCore.destroy()
    }

    override fun isReady(): Boolean {
        val ready = dialogCore.isAdReady()
        AdLog.logError("[TB] TobidCsjTemplateDialogAdapter.isReady() -> $ready")
        return ready
    }

    override fun loadAd(context: Context, localExtra: Map<String, Any>, serverExtra: Map<String, Any>) {
        try {
            // Any Context that is not an Activity fails the load at once with the adapter-load
            // error code.
            if (context !is Activity) {
                callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "context不是Activity"))
                return
            }

            // A missing key, a non-String value and an empty string all fail the load before the
            // core is touched.
            val slotId = serverExtra["placementId"] as? String
            if (slotId.isNullOrEmpty()) {
                callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "广告位ID为空"))
                return
            }

            AdLog.logError("[TB] TobidCsjTemplateDialogAdapter.load() called, slotId=$slotId")

            dialogCore.loadAd(context, slotId, object : AdLoadListener {
                override fun onLoaded(ecpm: Double) {
                    AdLog.logError("[TB] TobidCsjTemplateDialogAdapter -> callLoadSuccess()")
                    callLoadSuccess()
                }

                override fun onError(code: Int, msg: String?) {
                    AdLog.logError("[TB] TobidCsjTemplateDialogAdapter -> callLoadFail(code=$code, msg=$msg)")
                    // The core's code is forwarded unchanged and a null msg becomes an empty
                    // string; the ecpm passed to onLoaded is ignored.
                    callLoadFail(WMAdapterError(code, msg ?: ""))
                }
            })
        } catch (e: Exception) {
            // Only exceptions thrown while starting the load land here; they are reported as load
            // failures carrying the exception message.
            val error = "TobidCsjTemplateDialogAdapter.loadAd(): ${e.message}"
            AdLog.logException(error, e)
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, error))
        }
    }

    override fun notifyBiddingResult(isWin: Boolean, price: String?, referBidInfo: Map<String, Any>) {
        AdLog.logError("[TB] TobidCsjTemplateDialogAdapter.notifyBiddingResult() called, isWin=$isWin")
        // A lost bid frees the core's ad at once; a win keeps it loaded for showAd.
        if (!isWin) {
            AdLog.logError("[TB] TobidCsjTemplateDialogAdapter.notifyBiddingResult() -> 竞价失败，释放资源")
            dialogCore.destroy()
        }
    }

    override fun showAd(activity: Activity, localExtra: HashMap<String, String>?, serverExtra: Map<String, Any>) {
        try {
            AdLog.logError("[TB] TobidCsjTemplateDialogAdapter.showAd() called")
            dialogCore.showAd(activity, object : ShowListener {
                override fun onShow() {
                    AdLog.logError("[TB] TobidCsjTemplateDialogAdapter -> callInterstitialAdShow()")
                    callVideoAdShow()
                }

                override fun onClick() {
                    AdLog.logError("[TB] TobidCsjTemplateDialogAdapter -> callInterstitialAdClick()")
                    callVideoAdClick()
                }

                override fun onClose() {
                    AdLog.logError("[TB] TobidCsjTemplateDialogAdapter -> callInterstitialAdClosed()")
                    callVideoAdClosed()
                }
            })
        } catch (e: Exception) {
            val error = "TobidCsjTemplateDialogAdapter.showAd(): ${e.message}"
            AdLog.logException(error, e)
            // Show failures use the adapter-play code, not the load code.
            callVideoAdPlayError(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.errorCode, error))
        }
    }
}
