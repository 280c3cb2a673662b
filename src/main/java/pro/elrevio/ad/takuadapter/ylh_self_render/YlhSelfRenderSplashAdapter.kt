/*
 * Connects a self-rendered splash ad source to the mediation SDK's custom splash adapter, for both
 * normal loading and client-side bidding. Both entry points follow the same steps. They read
 * app_id and slot_id from the server extras, require an Activity context, initialize the SDK
 * through the shared init manager, and then call loadAd on a single GenericSplashCore that wraps
 * one SelfRenderSplashAd. Load results go to mLoadListener. Bidding results go to the passed-in
 * listener, with a price worked out from the loaded ecpm. show() draws the ad held by that same
 * core into the container and passes exposure, click, finish and skip on to mImpressionListener.
 */
package pro.elrevio.ad.takuadapter.ylh_self_render

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter
import java.util.UUID
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericSplashCore
import pro.elrevio.ad.dialog.SplashAdCallback
import pro.elrevio.ad.nativead.SelfRenderSplashAd
import pro.elrevio.ad.core.splash.source.SplashAdProvider
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.takuadapter.TakuYlhInitManager

/**
 * 优量汇 自渲染开屏广告适配器
 *
 * 使用 SelfRenderSplashAd 实现，支持开屏广告的自定义渲染
 */
class YlhSelfRenderSplashAdapter : CustomSplashAdapter() {

    /**
     * One source and one core exist per adapter instance, and load, bid, readiness checks, show
     * and destroy all act on this same core.
     */
    private val adSource: SplashAdProvider = SelfRenderSplashAd()
    private val splashLoader = GenericSplashCore(adSource)
    /**
     * slotId and appId are written by parseServerExtra before each load or bid, so
     * getNetworkPlacementId returns an empty string until the first parse.
     */
    private var slotId: String = ""
    private var appId: String = ""
    /**
     * Replaced with a new random UUID on each successful bid, and empty before any bid succeeds.
     */
    private var biddingToken: String = ""

    /**
     * The method name is the base class's own and must stay spelled this way to override it; it
     * releases whatever the core holds.
     */
    override fun destory() {
        AdLog.logError("[Taku] TakuYlhSelfSplashAdapter.destory() called")
        splashLoader.destroy()
    }

    override fun getNetworkName(): String = "YLH_Self_Splash"

    override fun getNetworkPlacementId(): String = slotId

    override fun getNetworkSDKVersion(): String = TakuYlhInitManager.getSdkVersion()

    /**
     * Readiness comes entirely from the core, so it reflects whichever load or bid last filled it.
     */
    override fun isAdReady(): Boolean {
        val ready = splashLoader.isReady()
        AdLog.logError("[Taku] TakuYlhSelfSplashAdapter.isAdReady() -> $ready")
        return ready
    }

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>
    ) {
        AdLog.logError("[Taku] TakuYlhSelfSplashAdapter.loadCustomNetworkAd() called")
        // When parsing fails, parseServerExtra has already reported the error to mLoadListener, so
        // the method just returns.
        if (!parseServerExtra(serverExtra)) return

        // startLoad needs an Activity, so a plain Context is rejected with code 40000 before any
        // SDK init starts.
        if (context !is Activity) {
            AdLog.logError("[Taku] TakuYlhSelfSplashAdapter -> onAdLoadError(context 不是 Activity)")
            mLoadListener?.onAdLoadError("40000", "context is not Activity")
            return
        }

        // Loading starts only from the success callback. Inside it, context is smart-cast to
        // Activity because of the check above.
        TakuYlhInitManager.initSdk(context, appId, object : TakuYlhInitManager.InitCallback {
            override fun onSuccess() {
                AdLog.logError("[Taku] TakuYlhSelfSplashAdapter 初始化成功，开始加载广告")
                startLoad(context)
            }

            override fun onFailure(msg: String?) {
                AdLog.logError("[Taku] TakuYlhSelfSplashAdapter 初始化失败: $msg")
                mLoadListener?.onAdLoadError("0", "SDK初始化失败: $msg")
            }
        })
    }

    override fun show(activity: Activity, container: ViewGroup) {
        AdLog.logError("[Taku] TakuYlhSelfSplashAdapter.show() called")
        try {
            // onFinish and onSkip both map to onSplashAdDismiss, so the mediation layer cannot
            // tell a skip from a natural finish.
            splashLoader.showAd(activity, container, object : SplashAdCallback {
                override fun onExpose() {
                    AdLog.logError("[Taku] TakuYlhSelfSplashAdapter -> onSplashAdShow()")
                    mImpressionListener?.onSplashAdShow()
                }

                override fun onClickAd() {
                    AdLog.logError("[Taku] TakuYlhSelfSplashAdapter -> onSplashAdClicked()")
                    mImpressionListener?.onSplashAdClicked()
                }

                override fun onFinish() {
                    AdLog.logError("[Taku] TakuYlhSelfSplashAdapter -> onSplashAdDismiss()")
                    mImpressionListener?.onSplashAdDismiss()
                }

                override fun onSkip() {
                    AdLog.logError("[Taku] TakuYlhSelfSplashAdapter -> onSplashAdDismiss(skip)")
                    mImpressionListener?.onSplashAdDismiss()
                }
            })
        } catch (e: Exception) {
            val errorMsg = "TakuYlhSelfSplashAdapter.show(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(errorMsg, e)
            // An exception while showing is reported as a dismiss instead of being thrown, so the
            // caller's splash flow still gets an end event.
            mImpressionListener?.onSplashAdDismiss()
        }
    }

    override fun startBiddingRequest(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>,
        biddingListener: ATBiddingListener
    ): Boolean {
        AdLog.logError("[Taku] TakuYlhSelfSplashAdapter.startBiddingRequest() called")
        // parseServerExtra also reports its error to mLoadListener here, in addition to this
        // failed bidding result.
        if (!parseServerExtra(serverExtra)) {
            biddingListener.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("参数错误: 缺少 app_id 或 slot_id"), null
            )
            // Every path returns true, and the outcome, success or failure, arrives only through
            // biddingListener.
            return true
        }

        if (context !is Activity) {
            AdLog.logError("[Taku] TakuYlhSelfSplashAdapter -> Bidding失败(context 不是 Activity)")
            biddingListener.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("context is not Activity"), null
            )
            return true
        }

        // The bid loads a real ad into the same core that show() uses; there is no separate
        // price-only request.
        TakuYlhInitManager.initSdk(context, appId, object : TakuYlhInitManager.InitCallback {
            override fun onSuccess() {
                AdLog.logError("[Taku] TakuYlhSelfSplashAdapter Bidding初始化成功，开始竞价")
                startBidding(context, biddingListener)
            }

            override fun onFailure(msg: String?) {
                AdLog.logError("[Taku] TakuYlhSelfSplashAdapter Bidding初始化失败: $msg")
                biddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("SDK初始化失败: $msg"), null
                )
            }
        })

        return true
    }

    private fun startLoad(activity: Activity) {
        try {
            splashLoader.loadAd(activity, slotId, object : AdLoadListener {
                // The ecpm is ignored on a normal load; only cache-loaded is reported.
                override fun onLoaded(ecpm: Double) {
                    AdLog.logError("[Taku] TakuYlhSelfSplashAdapter -> onAdCacheLoaded(ecpm=$ecpm)")
                    mLoadListener?.onAdCacheLoaded()
                }

                override fun onError(code: Int, msg: String?) {
                    AdLog.logError("[Taku] TakuYlhSelfSplashAdapter -> onAdLoadError(code=$code, msg=$msg)")
                    // The integer code becomes a string, and a null message becomes an empty
                    // string.
                    mLoadListener?.onAdLoadError(code.toString(), msg ?: "")
                }
            })
        } catch (e: Exception) {
            val errorMsg = "TakuYlhSelfSplashAdapter.startLoad(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(errorMsg, e)
            mLoadListener?.onAdLoadError("0", errorMsg)
        }
    }

    private fun startBidding(activity: Activity, biddingListener: ATBiddingListener) {
        try {
            splashLoader.loadAd(activity, slotId, object : AdLoadListener {
                override fun onLoaded(ecpm: Double) {
                    // Each successful bid gets a new token, which is passed along with the price.
                    biddingToken = UUID.randomUUID().toString()
                    // The ecpm is divided by 100 before reporting; for example, an ecpm of 1500.0
                    // becomes a price of 15.0, reported in RMB.
                    val priceInElement = ecpm / 100.0
                    val currency = ATAdConst.CURRENCY.RMB
                    AdLog.logError("[Taku] TakuYlhSelfSplashAdapter Bidding成功: price=$priceInElement, currency=$currency, token=$biddingToken")
                    biddingListener.onC2SBiddingResultWithCache(
                        ATBiddingResult.success(priceInElement, biddingToken, null, currency),
                        null
                    )
                }

                override fun onError(code: Int, msg: String?) {
                    AdLog.logError("[Taku] TakuYlhSelfSplashAdapter Bidding失败: code=$code, msg=$msg")
                    biddingListener.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("加载失败: $msg"), null
                    )
                }
            })
        } catch (e: Exception) {
            val errorMsg = "TakuYlhSelfSplashAdapter.startBidding(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(errorMsg, e)
            biddingListener.onC2SBiddingResultWithCache(
                ATBiddingResult.fail(errorMsg), null
            )
        }
    }

    /**
     * Values that are missing or not a String count as empty. app_id is checked first, so if it is
     * missing, slot_id is never read and slotId keeps its previous value. Both failures are
     * reported to mLoadListener with code "0".
     */
    private fun parseServerExtra(serverExtra: Map<String, Any>): Boolean {
        appId = serverExtra["app_id"] as? String ?: ""
        if (appId.isEmpty()) {
            AdLog.logError("[Taku] TakuYlhSelfSplashAdapter -> onAdLoadError(app_id 为空)")
            mLoadListener?.onAdLoadError("0", "app_id is empty")
            return false
        }
        slotId = serverExtra["slot_id"] as? String ?: ""
        if (slotId.isEmpty()) {
            AdLog.logError("[Taku] TakuYlhSelfSplashAdapter -> onAdLoadError(slot_id 为空)")
            mLoadListener?.onAdLoadError("0", "slot_id is empty")
            return false
        }
        AdLog.logError("[Taku] TakuYlhSelfSplashAdapter 参数: appId=$appId, slotId=$slotId")
        return true
    }
}
