/*
 * Connects WindMill's custom interstitial adapter contract to a GenericDialogCore built on
 * DefaultKsSdkProvider. WindMill calls loadAd with the placement ID from serverExtra. The core
 * answers through AdLoadListener, and the adapter turns that answer into callLoadSuccess or
 * callLoadFail; a bid price may be reported first through callLoadBiddingSuccess.
 * notifyBiddingResult and destroyAd release the ad through the same dialogLoader. showAd forwards
 * the core's ShowListener events to the callVideoAd callbacks. Readiness, loading, showing and
 * release all go through that one dialogLoader field, so every method here works on the same
 * loaded ad.
 */
package pro.elrevio.ad.tobidadapter.ks_self

import android.app.Activity
import android.content.Context

import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.BidPrice

import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericDialogCore
import pro.elrevio.ad.dialog.ShowListener
import pro.elrevio.ad.nativead.DefaultKsSdkProvider
import pro.elrevio.ad.util.AdLog

/**
 * 快手SDK插屏广告适配器
 * 实现 WMCustomInterstitialAdapter
 *
 * 加载成功时：
 *   - biddingType=1（Client Bidding）且价格大于 0：先 callLoadBiddingSuccess()，再 callLoadSuccess()
 *   - 其他情况：只调用 callLoadSuccess()
 * 竞价失败（notifyBiddingResult 中 isWin=false）时释放广告资源
 */
class TobidKsSelfDialogAdapter : WMCustomInterstitialAdapter() {

    // 插屏广告的加载与展示
    private val dialogLoader = GenericDialogCore(DefaultKsSdkProvider())

    // ==================== 生命周期 ====================

    override fun destroyAd() {
        AdLog.logError("[TB] TobidKsSelfDialogAdapter.destroyAd() called")
        dialogLoader.destroy()
    }

    override fun isReady(): Boolean {
        // The adapter adds no checks of its own here. It logs the value from
        // dialogLoader.isAdReady() and returns it unchanged.
        val ready = dialogLoader.isAdReady()
        AdLog.logError("[TB] TobidKsSelfDialogAdapter.isReady() -> $ready")
        return ready
    }

    /**
     * Anything thrown before or during dialogLoader.loadAd is caught below and reported as
     * callLoadFail with ERROR_AD_ADAPTER_LOAD. This includes the ClassCastException raised when
     * context is not an Activity.
     */
    override fun loadAd(
        context: Context,
        localExtra: Map<String, Any>,
        serverExtra: Map<String, Any>
    ) {
        try {
            // The safe cast turns a missing key and a non-String value into null. The next check
            // then treats null the same way as an empty ID.
            val slotId = serverExtra.get("placementId") as? String

            if (slotId.isNullOrEmpty()) {
                callLoadFail(
                    WMAdapterError(
                        WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                        "广告位ID为空"
                    )
                )
                // Returning here means dialogLoader.loadAd is never called without a slot ID. The
                // callLoadFail above is the only callback WindMill receives for this request.
                return
            }

            AdLog.logError("[TB] TobidKsSelfDialogAdapter.load() called, slotId=$slotId")

            // 加载广告（在请求成功/失败时回调）
            dialogLoader.loadAd(context as Activity, slotId, object : AdLoadListener {
                override fun onLoaded(bidPrice: Double) {
                    // A bid is reported only for Client Bidding (biddingType 1) with a positive
                    // price. For example, bidPrice 12.5 with biddingType 1 sends BidPrice("12.5")
                    // and then callLoadSuccess. A bidPrice of 0.0, or any price when biddingType
                    // is 0, skips the bid report.
                    if (biddingType == 1 && bidPrice > 0) {
                        // Client Bidding：先上报竞价价格
                        AdLog.logError("[TB] TobidKsSelfDialogAdapter -> callLoadBiddingSuccess() + callLoadSuccess()")
                        callLoadBiddingSuccess(BidPrice(bidPrice.toString()))
                    } else {
                        AdLog.logError("[TB] TobidKsSelfDialogAdapter -> callLoadSuccess()")
                    }
                    // This call runs on both branches. In the bidding case the price is therefore
                    // reported before load success.
                    callLoadSuccess()
                }
                override fun onError(code: Int, msg: String?) {
                    AdLog.logError("[TB] TobidKsSelfDialogAdapter -> callLoadFail(code=$code, msg=$msg)")
                    // A null message from the core is replaced with an empty string before
                    // WMAdapterError is built. The core's error code is passed on unchanged.
                    callLoadFail(WMAdapterError(code, msg ?: ""))
                }
            })
        } catch (e: Exception) {
            // The message names the adapter method, so the log and the error WindMill receives
            // both show where the failure came from.
            val msg = "TobidKsSelfDialogAdapter.loadAd(): ${e.message}"
            AdLog.logException(msg, e)
            callLoadFail(
                WMAdapterError(
                    WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                    msg
                )
            )
        }
    }

    // ==================== 竞价结果通知 ====================

    /**
     * 竞价结果通知；竞价失败时释放广告资源。
     *
     * @param isWin        true 表示竞胜
     * @param price        竞价价格
     * @param referBidInfo 竞价扩展信息
     */
    override fun notifyBiddingResult(
        isWin: Boolean,
        price: String?,
        referBidInfo: Map<String, Any>?
    ) {
        AdLog.logError("[TB] TobidKsSelfDialogAdapter.notifyBiddingResult() called, isWin=$isWin")
        // Only a lost bid releases the ad here. After a win, the loaded ad stays in dialogLoader
        // so that showAd can still display it. price and referBidInfo are not read.
        if (!isWin) {
            AdLog.logError("[TB] TobidKsSelfDialogAdapter.notifyBiddingResult() -> 竞价失败，释放资源")
            dialogLoader.destroy()
        }
    }

    // ==================== 广告展示 ====================

    override fun showAd(
        activity: Activity,
        localExtra: HashMap<String, String>,
        serverExtra: Map<String, Any>
    ) {
        // Show events arrive later through ShowListener. This try only catches exceptions thrown
        // synchronously by dialogLoader.showAd and reports them through callVideoAdPlayError with
        // ERROR_AD_ADAPTER_PLAY.
        try {
            AdLog.logError("[TB] TobidKsSelfDialogAdapter.showAd() called")

            dialogLoader.showAd(activity, object : ShowListener {
                override fun onShow() {
                    AdLog.logError("[TB] TobidKsSelfDialogAdapter -> callInterstitialAdShow()")
                    callVideoAdShow()
                }
                
                override fun onClick() {
                    AdLog.logError("[TB] TobidKsSelfDialogAdapter -> callInterstitialAdClick()")
                    callVideoAdClick()
                }
                
                override fun onClose() {
                    AdLog.logError("[TB] TobidKsSelfDialogAdapter -> callInterstitialAdClosed()")
                    callVideoAdClosed()
                }
            })
        } catch (e: Exception) {
            val msg = "TobidKsSelfDialogAdapter.showAd(): ${e.message}"
            AdLog.logException(msg, e)
            callVideoAdPlayError(
                WMAdapterError(
                    WindMillError.ERROR_AD_ADAPTER_PLAY.errorCode,
                    msg
                )
            )
        }
    }
}
