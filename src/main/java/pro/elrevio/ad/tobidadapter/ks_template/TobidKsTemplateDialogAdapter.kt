/*
 * Connects ToBid's custom interstitial contract to a GenericDialogCore built on
 * KsAdPlatformDelegate. ToBid calls loadAd, then isReady and showAd, and finally
 * notifyBiddingResult or destroyAd. Each of these calls goes to the single adLoader held by this
 * adapter. Load results come back through an AdLoadListener and become callLoadBiddingSuccess,
 * callLoadSuccess or callLoadFail. Show events come back through a ShowListener and become the
 * video-ad callbacks. Exceptions thrown while loadAd or showAd is running are caught and reported
 * as load or play errors.
 */
package pro.elrevio.ad.tobidadapter.ks_template

import android.app.Activity
import android.content.Context

import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.BidPrice

import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericDialogCore
import pro.elrevio.ad.dialog.ShowListener
import pro.elrevio.ad.nativead.KsAdPlatformDelegate
import pro.elrevio.ad.util.AdLog

/**
 * 快手对话框广告适配器（template）
 * 
 * 适配器原则：仅做纯Tob广告SDK操作（加载+展示），不处理其他业务
 * 
 * 继承自 WMCustomInterstitialAdapter，实现插屏广告加载和展示功能
 * 
 * *** 重要说明 ***
 * - 仅做纯Tob广告SDK操作：loadAd()加载广告，showAd()展示广告
 */
class TobidKsTemplateDialogAdapter: WMCustomInterstitialAdapter() {

    /**
     * One loader serves the whole life of this adapter, so a destroy from destroyAd or from a lost
     * bid clears the same ad that showAd would display.
     */
    private val adLoader = GenericDialogCore(KsAdPlatformDelegate())

    override fun destroyAd() {
        AdLog.logError("[TB] TobidKsTemplateDialogAdapter.destroyAd() called")
        adLoader.destroy()
    }

    override fun isReady(): Boolean {
        // Readiness comes only from the loader; this adapter keeps no state of its own.
        val ready = adLoader.isAdReady()
        AdLog.logError("[TB] TobidKsTemplateDialogAdapter.isReady() -> $ready")
        return ready
    }

    override fun loadAd(context: Context, localExtra: Map<String, Any>, serverExtra: Map<String, Any>) {
        try {
            // The context is checked before the slot ID. A non-Activity context is therefore
            // reported even when placementId is also missing. Both checks return before the loader
            // is touched.
            if (context !is Activity) {
                val windMillError = WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "context不是Activity")
                callLoadFail(windMillError)
                return
            }
            // The safe cast turns a non-String placementId into null, so a wrong type is treated
            // like a missing or empty ID.
            val slotId = serverExtra["placementId"] as? String
            if (slotId.isNullOrEmpty()) {
                val windMillError = WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "广告位ID为空")
                callLoadFail(windMillError)
                return
            }
            AdLog.logError("[TB] TobidKsTemplateDialogAdapter.load() called, slotId=$slotId")
            
            // After the checks above, context is smart-cast to Activity and slotId to a non-null
            // String.
            adLoader.loadAd(context, slotId, object : AdLoadListener {
                override fun onLoaded(price: Double) {
                    // In bidding mode (biddingType 1), a positive price is sent as the bid first.
                    // For example, 12.5 becomes BidPrice("12.5"). A price of 0.0, or any other
                    // bidding type, sends no bid.
                    if(biddingType==1 && price>0.0){
                        AdLog.logError("[TB] TobidKsTemplateDialogAdapter -> callLoadBiddingSuccess() + callLoadSuccess()")
                        callLoadBiddingSuccess(BidPrice(price.toString()))
                    } else {
                        AdLog.logError("[TB] TobidKsTemplateDialogAdapter -> callLoadSuccess()")
                    }
                    // Load success is reported on both branches, after the bid when a bid is sent.
                    callLoadSuccess()
                }

                override fun onError(code: Int, msg: String?) {
                    AdLog.logError("[TB] TobidKsTemplateDialogAdapter -> callLoadFail(code=$code, msg=$msg)")
                    // The loader's error code is passed through unchanged, and a null message
                    // becomes an empty string.
                    callLoadFail(WMAdapterError(code, msg ?: ""))
                }
            })
            
        } catch (e: Exception) {
            // Only exceptions thrown while this method runs are caught here. The message is
            // prefixed with the method name and sent as a load failure with the adapter load error
            // code.
            val errorMsg = "TobidKsTemplateDialogAdapter.loadAd(): ${e.message}"
            AdLog.logException(errorMsg, e)
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, errorMsg))
        }
    }

    override fun notifyBiddingResult(isWin:Boolean, price: String?, referBidInfo: Map<String, Any?>) {
        AdLog.logError("[TB] TobidKsTemplateDialogAdapter.notifyBiddingResult() called, isWin=$isWin")
        // A won bid keeps the loaded ad for showAd, and only a loss destroys it. The price and
        // referBidInfo arguments are not used.
        if (!isWin) {
            AdLog.logError("[TB] TobidKsTemplateDialogAdapter.notifyBiddingResult() -> 竞价失败，释放资源")
            adLoader.destroy()
        }
    }

    /**
     * 展示广告（仅做纯Tob广告展示操作）
     */
    override fun showAd(activity: Activity, localExtra: HashMap<String, String>, serverExtra: Map<String, Any>) {
        try {
            // 纯展示操作：直接展示广告，不检测状态
            AdLog.logError("[TB] TobidKsTemplateDialogAdapter.showAd() called")
            
            // Show, click and close events from the loader are forwarded one-to-one to the
            // video-ad callbacks.
            adLoader.showAd(activity, object : ShowListener {
                override fun onShow() {
                    AdLog.logError("[TB] TobidKsTemplateDialogAdapter -> callInterstitialAdShow()")
                    callVideoAdShow()
                }

                override fun onClick() {
                    AdLog.logError("[TB] TobidKsTemplateDialogAdapter -> callInterstitialAdClick()")
                    callVideoAdClick()
                }

                override fun onClose() {
                    AdLog.logError("[TB] TobidKsTemplateDialogAdapter -> callInterstitialAdClosed()")
                    callVideoAdClosed()
                }

            })
        } catch (e: Exception) {
            val errorMsg = "TobidKsTemplateDialogAdapter.showAd(): ${e.message}"
            AdLog.logException(errorMsg, e)
            // A synchronous failure during show is reported with the adapter play error code, not
            // the load code.
            callVideoAdPlayError(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.errorCode, errorMsg))
        }
    }

}
