/*
 * Connects ToBid's custom interstitial contract to a GenericDialogCore built on DefaultAdSource.
 * ToBid calls loadAd, then isReady and showAd, and finally notifyBiddingResult or destroyAd. Each
 * of these calls goes to the single adLoader held by this adapter. Load results arrive through an
 * AdLoadListener and become bid, success or failure callbacks. Show, click and close events arrive
 * through a ShowListener and become the video-ad callbacks. Exceptions thrown while loadAd or
 * showAd is running are reported as load or play errors.
 */
package pro.elrevio.ad.tobidadapter.ylh_self

import android.app.Activity
import android.content.Context

import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.BidPrice

import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericDialogCore
import pro.elrevio.ad.dialog.ShowListener
import pro.elrevio.ad.nativead.DefaultAdSource
import pro.elrevio.ad.util.AdLog

/**
 * 优量汇对话框广告适配器（self）
 * 
 * 适配器原则：仅做纯Tob广告SDK操作（加载+展示），不处理其他业务
 * 
 * 继承自 WMCustomInterstitialAdapter，实现插屏广告加载和展示功能
 * 
 * *** 重要说明 ***
 * - 仅做纯Tob广告SDK操作：loadAd()加载广告，showAd()展示广告
 */
class TobidYlhSelfDialogAdapter: WMCustomInterstitialAdapter() {

    /**
     * One loader serves the whole life of this adapter, so destroyAd and a lost bid both clear the
     * same ad that showAd would use.
     */
    private val adLoader = GenericDialogCore(DefaultAdSource())

    override fun destroyAd() {
        AdLog.logError("[TB] TobidYlhSelfDialogAdapter.destroyAd() called")
        adLoader.destroy()
    }

    override fun isReady(): Boolean {
        // Readiness comes only from the loader; this adapter keeps no state of its own.
        val ready = adLoader.isAdReady()
        AdLog.logError("[TB] TobidYlhSelfDialogAdapter.isReady() -> $ready")
        return ready
    }

    override fun loadAd(context: Context, localExtra: Map<String, Any>, serverExtra: Map<String, Any>) {
        try {
            // The safe cast turns a non-String placementId into null. A null or empty ID fails
            // with the adapter load error code before any context check.
            val slotId = serverExtra["placementId"] as? String
            if (slotId.isNullOrEmpty()) {
                val windMillError = WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "广告位ID为空")
                callLoadFail(windMillError)
                return
            }
            AdLog.logError("[TB] TobidYlhSelfDialogAdapter.load() called, slotId=$slotId")
            
            // This check runs after the slot check, so a missing ID is reported first. This
            // failure uses the literal code 40000, not the adapter load error code.
            if (context !is Activity) {
                AdLog.logError("[TB] TobidYlhSelfDialogAdapter -> callAdVideoLoadFail(code=40000, msg=context is not Activity)")
                val windMillError = WMAdapterError(40000, "Context不是Activity")
                callLoadFail(windMillError)
                return
            }
            
            // From here on, context is smart-cast to Activity and slotId to a non-null String.
            adLoader.loadAd(context, slotId, object : AdLoadListener {
                override fun onLoaded(price: Double) {
                    // Only in bidding mode (biddingType 1) with a positive price is a bid sent.
                    // For example, 3.0 becomes BidPrice("3.0"). A price of 0.0 sends none.
                    if(biddingType==1 && price>0.0){
                        AdLog.logError("[TB] TobidYlhSelfDialogAdapter -> callLoadBiddingSuccess() + callLoadSuccess()")
                        callLoadBiddingSuccess(BidPrice(price.toString()))
                    } else {
                        AdLog.logError("[TB] TobidYlhSelfDialogAdapter -> callLoadSuccess()")
                    }
                    // Load success is reported on both branches, after the bid when a bid is sent.
                    callLoadSuccess()
                }

                override fun onError(code: Int, msg: String?) {
                    AdLog.logError("[TB] TobidYlhSelfDialogAdapter -> callLoadFail(code=$code, msg=$msg)")
                    // The loader's code is passed through, and a null message becomes an empty
                    // string.
                    callLoadFail(WMAdapterError(code, msg ?: ""))
                }
            })
            
        } catch (e: Exception) {
            // Only exceptions thrown while this method runs are caught here. They are reported as
            // a load failure with the method name as prefix.
            val errorMsg = "TobidYlhSelfDialogAdapter.loadAd(): ${e.message}"
            AdLog.logException(errorMsg, e)
            callLoadFail(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, errorMsg))
        }
    }

    override fun notifyBiddingResult(isWin:Boolean, price: String?, referBidInfo: Map<String, Any?>) {
        AdLog.logError("[TB] TobidYlhSelfDialogAdapter.notifyBiddingResult() called, isWin=$isWin")
        // A won bid keeps the ad for showAd, and only a loss releases it. The price and
        // referBidInfo arguments are not read.
        if (!isWin) {
            AdLog.logError("[TB] TobidYlhSelfDialogAdapter.notifyBiddingResult() -> 竞价失败，释放资源")
            adLoader.destroy()
        }
    }

    /**
     * 展示广告（仅做纯Tob广告展示操作）
     */
    override fun showAd(activity: Activity, localExtra: HashMap<String, String>, serverExtra: Map<String, Any>) {
        try {
            // 纯展示操作：直接展示广告，不检测状态
            AdLog.logError("[TB] TobidYlhSelfDialogAdapter.showAd() called")
            
            // Each loader event maps to exactly one video-ad callback: show, click or closed.
            adLoader.showAd(activity, object : ShowListener {
                override fun onShow() {
                    AdLog.logError("[TB] TobidYlhSelfDialogAdapter -> callInterstitialAdShow()")
                    callVideoAdShow()
                }

                override fun onClick() {
                    AdLog.logError("[TB] TobidYlhSelfDialogAdapter -> callInterstitialAdClick()")
                    callVideoAdClick()
                }

                override fun onClose() {
                    AdLog.logError("[TB] TobidYlhSelfDialogAdapter -> callInterstitialAdClosed()")
                    callVideoAdClosed()
                }

            })
        } catch (e: Exception) {
            val errorMsg = "TobidYlhSelfDialogAdapter.showAd(): ${e.message}"
            AdLog.logException(errorMsg, e)
            // A synchronous failure during show is reported with the adapter play error code.
            callVideoAdPlayError(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.errorCode, errorMsg))
        }
    }

}
