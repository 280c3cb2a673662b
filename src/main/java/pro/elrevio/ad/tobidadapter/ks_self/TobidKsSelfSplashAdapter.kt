/*
 * Connects WindMill's custom splash adapter contract to a GenericSplashCore that wraps a
 * DefaultKsSplashProvider. loadAd reads the placement ID and asks splashController to load. A
 * successful load becomes callLoadSuccess, preceded by callLoadBiddingSuccess for a positive
 * Client Bidding price. A failure is routed through errorReporter. A lost bid in
 * notifyBiddingResult and destroyAd both call splashController.destroy. showAd forwards
 * SplashAdCallback events to the splash callbacks. Every load failure, whether from a missing ID,
 * the core or an exception, passes through the same errorReporter before reaching callLoadFail.
 */
package pro.elrevio.ad.tobidadapter.ks_self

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
import pro.elrevio.ad.nativead.DefaultKsSplashProvider
import pro.elrevio.ad.nativead.SplashAdProvider
import pro.elrevio.ad.tobidadapter.OnceErrorReporter
import pro.elrevio.ad.util.AdLog

/**
 * 快手SDK开屏广告适配器
 * 实现 WMCustomSplashAdapter
 */
class TobidKsSelfSplashAdapter : WMCustomSplashAdapter() {

    // 开屏广告的加载与展示
    private val splashLoader: SplashAdProvider = DefaultKsSplashProvider()
    /**
     * splashLoader is kept as its own field and also handed to the controller, so both refer to
     * the same provider instance.
     */
    private val splashController = GenericSplashCore(splashLoader)

    /** 加载失败回调上报器 */
    private val errorReporter = OnceErrorReporter("TobidKsSelfSplashAdapter")

    // ==================== 生命周期 ====================

    override fun destroyAd() {
        AdLog.logError("[TB] TobidKsSelfSplashAdapter.destroyAd() called")
        splashController.destroy()
    }

    override fun isReady(): Boolean {
        // Readiness is delegated entirely to splashController. The value is logged and returned
        // unchanged.
        val ready = splashController.isReady()
        AdLog.logError("[TB] TobidKsSelfSplashAdapter.isReady() -> $ready")
        return ready
    }

    /**
     * Anything thrown here goes to the catch, including a ClassCastException when context is not
     * an Activity. The catch reports through errorReporter.reportLoadError rather than calling
     * callLoadFail directly.
     */
    override fun loadAd(
        context: Context,
        viewGroup: ViewGroup,
        localExtra: Map<String, Any>,
        serverExtra: Map<String, Any>
    ) {
        try {
            // as? String turns a missing or non-String placementId into null, which the check
            // below handles like an empty ID.
            val slotId = serverExtra.get("placementId") as? String

            if (slotId.isNullOrEmpty()) {
                // errorReporter gets the message and a lambda. That lambda passes whatever
                // WMAdapterError it receives on to callLoadFail.
                errorReporter.reportLoadError("广告位ID为空") { e -> callLoadFail(e) }
                return
            }
            // This name is used only in the log line; the load logic below tests biddingType
            // directly. For example, 0 gives Server Bidding, 1 gives Client Bidding, and any other
            // value gives the ordinary-ad label.
            val biddingTypeName = when (biddingType) {
                0    -> "Server Bidding"
                1    -> "Client Bidding"
                else -> "普通广告"
            }
            AdLog.logError("[TB] TobidKsSelfSplashAdapter.load() called, slotId=$slotId, biddingType=$biddingTypeName")

            // 加载广告（在请求成功/失败时回调）
            splashController.loadAd(context as Activity, slotId, object : AdLoadListener {
                override fun onLoaded(bidPrice: Double) {
                    // 仅 Client Bidding 且价格有效时上报竞价价格
                    if (biddingType == 1 && bidPrice > 0) {
                        AdLog.logError("[TB] TobidKsSelfSplashAdapter -> callLoadBiddingSuccess() + callLoadSuccess()")
                        // With biddingType 1 and bidPrice 8.0, this sends BidPrice("8.0") before
                        // callLoadSuccess. A bidPrice of 0.0, or biddingType 0, goes straight to
                        // callLoadSuccess.
                        callLoadBiddingSuccess(BidPrice(bidPrice.toString()))
                    } else {
                        AdLog.logError("[TB] TobidKsSelfSplashAdapter -> callLoadSuccess()")
                    }
                    // This call runs on both branches, so any bid price is reported before load
                    // success.
                    callLoadSuccess()
                }
                override fun onError(code: Int, msg: String?) {
                    AdLog.logError("[TB] TobidKsSelfSplashAdapter -> callLoadFail(code=$code, msg=$msg)")
                    // The core's code and possibly null msg go to errorReporter rather than
                    // straight into a WMAdapterError. errorReporter forwards to callLoadFail
                    // through the caller function object.
                    errorReporter.reportError(
                        code   = code,
                        msg    = msg,
                        caller = object : (WMAdapterError) -> Unit {
                            // The qualified this sends the call to the adapter's callLoadFail
                            // rather than to a member of this function object.
                            override fun invoke(e: WMAdapterError) { this@TobidKsSelfSplashAdapter.callLoadFail(e) }
                        },
                    )
                }
            })
        } catch (e: Exception) {
            val msg = "TobidKsSelfSplashAdapter.loadAd(): ${e.message}"
            AdLog.logException(msg, e)
            errorReporter.reportLoadError(msg) { evt -> callLoadFail(evt) }
        }
    }

    // ==================== 竞价结果通知 ====================

    /**
     * 竞价结果通知；竞价失败时释放广告资源。
     *
     * @param isWin        true 表示本广告胜出
     * @param price        竞价价格
     * @param referBidInfo 竞价额外参数
     */
    override fun notifyBiddingResult(
        isWin: Boolean,
        price: String?,
        referBidInfo: Map<String, Any>?
    ) {
        AdLog.logError("[TB] TobidKsSelfSplashAdapter.notifyBiddingResult() called, isWin=$isWin, price=$price")
        // Only a loss destroys the splash; after a win it stays loaded for showAd. price is logged
        // but not otherwise used.
        if (!isWin) {
            AdLog.logError("[TB] TobidKsSelfSplashAdapter.notifyBiddingResult() -> 竞价失败，释放资源")
            splashController.destroy()
        }
    }

    // ==================== 广告展示 ====================

    override fun showAd(
        activity: Activity,
        viewGroup: ViewGroup,
        serverExtra: Map<String, Any>
    ) {
        AdLog.logError("[TB] TobidKsSelfSplashAdapter.showAd() called")
        // Only exceptions thrown synchronously by splashController.showAd are caught. They are
        // reported as callSplashAdShowError with ERROR_AD_ADAPTER_PLAY.
        try {

            // 在容器中展示广告
            splashController.showAd(activity, viewGroup, object : SplashAdCallback {
                override fun onExpose() {
                    AdLog.logError("[TB] TobidKsSelfSplashAdapter -> callSplashAdShow()")
                    callSplashAdShow()
                }
                override fun onClickAd() {
                    AdLog.logError("[TB] TobidKsSelfSplashAdapter -> callSplashAdClick()")
                    callSplashAdClick()
                }
                override fun onFinish() {
                    AdLog.logError("[TB] TobidKsSelfSplashAdapter -> callSplashAdClosed()")
                    callSplashAdClosed()
                }
                override fun onSkip() {
                    AdLog.logError("[TB] TobidKsSelfSplashAdapter -> callSplashAdSkipped()")
                    callSplashAdSkipped()
                }
            })
        } catch (e: Exception) {
            val msg = "TobidKsSelfSplashAdapter.showAd(): ${e.message}"
            AdLog.logException(msg, e)
            callSplashAdShowError(
                WMAdapterError(
                    WindMillError.ERROR_AD_ADAPTER_PLAY.errorCode,
                    msg
                )
            )
        }
    }
}
