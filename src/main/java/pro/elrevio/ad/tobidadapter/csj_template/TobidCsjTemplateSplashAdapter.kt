/*
 * Adapts a GenericSplashCore built on CsjSdkImpl to the WindMill custom splash contract. loadAd
 * checks for an Activity context and a placementId, then starts the core load. Validation errors,
 * core errors and exceptions all pass through one OnceErrorReporter, so callLoadFail fires at most
 * once per adapter instance. showAd relays the core's splash events to the base class, and
 * destroyAd or a lost bid destroy the core.
 */
package pro.elrevio.ad.tobidadapter.csj_template

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomSplashAdapter
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericSplashCore
import pro.elrevio.ad.dialog.SplashAdCallback
import pro.elrevio.ad.nativead.CsjSdkImpl
import pro.elrevio.ad.nativead.SplashAdProvider
import pro.elrevio.ad.tobidadapter.OnceErrorReporter
import pro.elrevio.ad.util.AdLog

/**
 * 聚合模版渲染开屏广告适配器
 */
class TobidCsjTemplateSplashAdapter : WMCustomSplashAdapter() {

    private val adProvider: SplashAdProvider = CsjSdkImpl()

    /**
     * The adapter talks only to this core; the provider above is fixed at construction and never
     * swapped.
     */
    private val splashAd = GenericSplashCore(adProvider)

    /** 错误回调辅助类 - 只回调一次 */
    private val errorReporter = OnceErrorReporter("TobidCsjTemplateSplashAdapter")

    override fun destroyAd() {
        AdLog.logError("[TB] TobidCsjTemplateSplashAdapter.destroyAd() called")
        splashAd.destroy()
    }

    override fun isReady(): Boolean {
        val ready = splashAd.isReady()
        AdLog.logError("[TB] TobidCsjTemplateSplashAdapter.isReady() -> $ready")
        return ready
    }

    override fun loadAd(context: Context, viewGroup: ViewGroup?, localExtra: Map<String, Any>, serverExtra: Map<String, Any>) {
        try {
            if (context !is Activity) {
                AdLog.logError("[TB] TobidCsjTemplateSplashAdapter -> callLoadFail(Context不是Activity)")
                // Passing ::callLoadFail lets the reporter decide whether the base class is
                // notified at all.
                errorReporter.reportLoadError("context不是Activity", ::callLoadFail)
                return
            }

            // A missing, non-String or empty placementId fails the load before the core is
            // touched.
            val slotId = serverExtra["placementId"] as? String
            if (slotId.isNullOrEmpty()) {
                errorReporter.reportLoadError("广告位ID为空", ::callLoadFail)
                return
            }

            AdLog.logError("[TB] TobidCsjTemplateSplashAdapter.load() called, slotId=$slotId")

            // 调用开屏广告加载
            splashAd.loadAd(context, slotId, object : AdLoadListener {
                override fun onLoaded(ecpm: Double) {
                    AdLog.logError("[TB] TobidCsjTemplateSplashAdapter -> callLoadSuccess()")
                    // The ecpm from the core is dropped; only success is signalled.
                    callLoadSuccess()
                }

                override fun onError(code: Int, msg: String?) {
                    AdLog.logError("[TB] TobidCsjTemplateSplashAdapter -> callLoadFail(code=$code, msg=$msg)")
                    // Repeated core errors, or one following a failure from the catch below, reach
                    // callLoadFail only once because they share the reporter's flag; a null msg
                    // becomes empty.
                    errorReporter.reportError(code, msg, ::callLoadFail)
                }
            })
        } catch (e: Exception) {
            val error = "TobidCsjTemplateSplashAdapter.loadAd(): ${e.message}"
            AdLog.logException(error, e)
            // Exceptions get the generic adapter-load code and are dropped if a failure was
            // already reported.
            errorReporter.reportLoadError(error, ::callLoadFail)
        }
    }

    override fun notifyBiddingResult(isWin: Boolean, price: String?, referBidInfo: Map<String, Any>) {
        AdLog.logError("[TB] TobidCsjTemplateSplashAdapter.notifyBiddingResult() called, isWin=$isWin, price=$price")
        // A lost bid destroys the core at once; a win keeps the ad for showAd, and price is only
        // logged.
        if (!isWin) {
            AdLog.logError("[TB] TobidCsjTemplateSplashAdapter.notifyBiddingResult() -> 竞价失败，释放资源")
            splashAd.destroy()
        }
    }

    override fun showAd(activity: Activity, viewGroup: ViewGroup, serverExtra: Map<String, Any>) {
        try {
            AdLog.logError("[TB] TobidCsjTemplateSplashAdapter.showAd() called")

            // 调用开屏广告展示
            splashAd.showAd(activity, viewGroup, object : SplashAdCallback {
                override fun onExpose() {
                    AdLog.logError("[TB] TobidCsjTemplateSplashAdapter -> callSplashAdShow()")
                    callSplashAdShow()
                }

                override fun onClickAd() {
                    AdLog.logError("[TB] TobidCsjTemplateSplashAdapter -> callSplashAdClick()")
                    callSplashAdClick()
                }

                // Finish and skip stay distinct end events: finish reports closed, skip reports
                // skipped.
                override fun onFinish() {
                    AdLog.logError("[TB] TobidCsjTemplateSplashAdapter -> callSplashAdClosed()")
                    callSplashAdClosed()
                }

                override fun onSkip() {
                    AdLog.logError("[TB] TobidCsjTemplateSplashAdapter -> callSplashAdSkipped()")
                    callSplashAdSkipped()
                }
            })
        } catch (e: Exception) {
            val error = "TobidCsjTemplateSplashAdapter.showAd(): ${e.message}"
            AdLog.logException(error, e)
            // Show failures bypass the reporter and use the adapter-play code.
            callSplashAdShowError(WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.errorCode, error))
        }
    }
}
