/*
 * Plugs a template splash ad into the Taku mediation platform as a custom splash adapter. Both
 * entry points (a plain load and a client-side bid) follow the same steps: read app_id and slot_id
 * from serverExtra, require an Activity, initialise the network through TakuYlhInitManager, then
 * load through the shared GenericSplashCore. The Taku listeners get the outcome. Later, isAdReady,
 * show and destory all act on that same loader instance, so show only works after a load or bid
 * has left an ad in it.
 */
package pro.elrevio.ad.takuadapter.ylh_feed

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
import pro.elrevio.ad.core.dialog.nativead.SplashAdProvider
import pro.elrevio.ad.nativead.TemplateSplashAd
import pro.elrevio.ad.takuadapter.TakuYlhInitManager
import pro.elrevio.ad.util.AdLog

/**
 * 模板开屏广告 Adapter
 *
 * 对接 Taku 聚合平台，使用 [TemplateSplashAd] 渲染广告。
 *
 * app_id 和 slot_id 通过 Taku 后台 serverExtra 下发。
 *
 * 流程：
 * 1. [startBiddingRequest] 被调用 → 通过 TakuYlhInitManager 初始化 SDK
 * 2. 调用 GenericSplashCore.loadAd() 拉取广告
 * 3. 通过 ATBiddingListener 回调 C2S 竞价结果
 * 4. 调用 show() 展示广告
 */
class YlhFeedSplashAdapter : CustomSplashAdapter() {

    companion object {
        private const val TAG = "YlhFeedSplashAdapter"
    }

    /** 模板开屏渲染 SDK 实例（注入 SplashAdProvider 接口） */
    private val sdk: SplashAdProvider = TemplateSplashAd()

    /** 核心加载器 */
    private val splashLoader = GenericSplashCore<Activity>(sdk)

    /**
     * Empty until validateServerExtra runs and accepts serverExtra, so getNetworkPlacementId
     * returns an empty string before any load or bid.
     */
    private var slotId: String = ""
    private var appId: String = ""
    /**
     * Replaced with a new random UUID on every successful bid, so each bid result carries its own
     * token.
     */
    private var bidToken: String = ""

    override fun getNetworkName(): String = "YLH_Template_Splash"

    override fun getNetworkPlacementId(): String = slotId

    override fun getNetworkSDKVersion(): String = TakuYlhInitManager.getNetworkVersion()

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>
    ) {
        AdLog.logError("[Taku] $TAG.loadCustomNetworkAd() called")
        // validateServerExtra has already reported the error through mLoadListener, so this only
        // returns.
        if (!validateServerExtra(serverExtra)) return

        // The loader is typed on Activity, so any other Context is rejected here with code "40000"
        // before SDK initialisation starts.
        if (context !is Activity) {
            AdLog.logError("[Taku] $TAG -> onAdLoadError(context 不是 Activity)")
            mLoadListener?.onAdLoadError("40000", "context is not Activity")
            return
        }

        // Initialisation reports back through a callback, and loading starts only in onSuccess, so
        // no load is attempted on an uninitialised SDK.
        TakuYlhInitManager.init(context, appId, object : TakuYlhInitManager.InitCallback {
            override fun onSuccess() {
                AdLog.logError("[Taku] $TAG 初始化成功，开始加载广告")
                launchLoad(context)
            }

            override fun onFailure(error: String?) {
                AdLog.logError("[Taku] $TAG 初始化失败: $error")
                val msg = "SDK初始化失败: $error"
                mLoadListener?.onAdLoadError("0", msg)
            }
        })
    }

    private fun launchLoad(activity: Activity) {
        try {
            // On the plain load path the ecpm is only logged; Taku is told the ad is cached, with
            // no price.
            splashLoader.loadAd(activity, slotId, object : AdLoadListener {
                override fun onLoaded(ecpm: Double) {
                    AdLog.logError("[Taku] $TAG -> onAdCacheLoaded(ecpm=$ecpm)")
                    mLoadListener?.onAdCacheLoaded()
                }

                override fun onError(code: Int, message: String?) {
                    AdLog.logError("[Taku] $TAG -> onAdLoadError(code=$code, msg=$message)")
                    mLoadListener?.onAdLoadError(code.toString(), message ?: "")
                }
            })
        } catch (e: Exception) {
            val msg = "$TAG.startLoad(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(msg, e)
            mLoadListener?.onAdLoadError("0", msg)
        }
    }

    override fun startBiddingRequest(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>,
        listener: ATBiddingListener?
    ): Boolean {
        AdLog.logError("[Taku] $TAG.startBiddingRequest() called")
        // On this path validateServerExtra also reports to mLoadListener when that is set, in
        // addition to the fail result given to the bidding listener here.
        if (!validateServerExtra(serverExtra)) {
            listener?.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("参数错误: 缺少 app_id 或 slot_id"), null
            )
            // Every branch returns true, so the real outcome, success or failure, is always
            // delivered through the listener rather than the return value.
            return true
        }

        if (context !is Activity) {
            AdLog.logError("[Taku] $TAG -> Bidding失败(context 不是 Activity)")
            listener?.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("context is not Activity"), null
            )
            return true
        }

        TakuYlhInitManager.init(context, appId, object : TakuYlhInitManager.InitCallback {
            override fun onSuccess() {
                AdLog.logError("[Taku] $TAG Bidding初始化成功，开始竞价")
                launchBidding(context, listener)
            }

            override fun onFailure(error: String?) {
                AdLog.logError("[Taku] $TAG Bidding初始化失败: $error")
                listener?.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("SDK初始化失败: $error"), null
                )
            }
        })

        // Returns before the init callback may have fired; the bid result reaches the listener
        // asynchronously.
        return true
    }

    private fun launchBidding(activity: Activity, listener: ATBiddingListener?) {
        try {
            splashLoader.loadAd(activity, slotId, object : AdLoadListener {
                override fun onLoaded(ecpm: Double) {
                    bidToken = UUID.randomUUID().toString()
                    // The ecpm is divided by 100 before it is reported as an RMB price; for
                    // example, an ecpm of 1250 becomes a price of 12.5.
                    val price = ecpm / 100.0
                    val currency = ATAdConst.CURRENCY.RMB
                    AdLog.logError("[Taku] $TAG Bidding成功: price=$price, currency=$currency, token=$bidToken")
                    // The ad loaded for the bid stays inside splashLoader; show later draws from
                    // the same loader.
                    listener?.onC2SBiddingResultWithCache(
                        ATBiddingResult.success(price, bidToken, null, currency),
                        null
                    )
                }

                override fun onError(code: Int, message: String?) {
                    AdLog.logError("[Taku] $TAG Bidding失败: code=$code, msg=$message")
                    listener?.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("加载失败: $message"), null
                    )
                }
            })
        } catch (e: Exception) {
            val msg = "$TAG.startBidding(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(msg, e)
            listener?.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
        }
    }

    override fun isAdReady(): Boolean {
        // Readiness is taken straight from the shared loader, so it reflects whichever load or bid
        // ran last.
        val ready = splashLoader.isReady
        AdLog.logError("[Taku] $TAG.isAdReady() -> $ready")
        return ready
    }

    override fun show(activity: Activity, viewGroup: ViewGroup) {
        AdLog.logError("[Taku] $TAG.show() called")
        try {
            splashLoader.showAd(activity, viewGroup, object : SplashAdCallback {
                override fun onExpose() {
                    AdLog.logError("[Taku] $TAG -> onSplashAdShow()")
                    mImpressionListener?.onSplashAdShow()
                }

                override fun onClickAd() {
                    AdLog.logError("[Taku] $TAG -> onSplashAdClicked()")
                    mImpressionListener?.onSplashAdClicked()
                }

                // A normal finish and a skip both map to onSplashAdDismiss, so Taku cannot tell
                // them apart.
                override fun onFinish() {
                    AdLog.logError("[Taku] $TAG -> onSplashAdDismiss()")
                    mImpressionListener?.onSplashAdDismiss()
                }

                override fun onSkip() {
                    AdLog.logError("[Taku] $TAG -> onSplashAdDismiss(skip)")
                    mImpressionListener?.onSplashAdDismiss()
                }
            })
        } catch (e: Exception) {
            // When showAd throws, a dismiss is reported, so a failed show ends for the impression
            // listener the same way a finished one does.
            val msg = "$TAG.show(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(msg, e)
            mImpressionListener?.onSplashAdDismiss()
        }
    }

    /**
     * The spelling matches the overridden CustomSplashAdapter method and must stay as it is for
     * the override to compile.
     */
    override fun destory() {
        AdLog.logError("[Taku] $TAG.destory() called")
        splashLoader.destroy()
    }

    /**
     * 校验 app_id 和 slot_id，失败时直接调用 mLoadListener?.onAdLoadError。
     */
    private fun validateServerExtra(serverExtra: Map<String, Any>): Boolean {
        // A missing or non-String value becomes an empty string and fails the check. app_id is
        // checked first, so when both values are missing only the app_id error is reported. appId
        // is also stored before slot_id is checked, so it may keep a new value even when
        // validation then fails.
        appId = serverExtra["app_id"] as? String ?: ""
        if (appId.isEmpty()) {
            AdLog.logError("[Taku] $TAG -> onAdLoadError(app_id 为空)")
            mLoadListener?.onAdLoadError("0", "app_id is empty")
            return false
        }
        slotId = serverExtra["slot_id"] as? String ?: ""
        if (slotId.isEmpty()) {
            AdLog.logError("[Taku] $TAG -> onAdLoadError(slot_id 为空)")
            mLoadListener?.onAdLoadError("0", "slot_id is empty")
            return false
        }
        AdLog.logError("[Taku] $TAG 参数: appId=$appId, slotId=$slotId")
        return true
    }
}
