/*
 * Connects Taku's custom splash adapter contract to a CSJ feed-template splash, which is loaded
 * and shown through a GenericSplashCore built over CsjSdkImpl. Both entry points,
 * loadCustomNetworkAd and startBiddingRequest, follow the same order. They copy app_id and slot_id
 * from serverExtra into fields, require an Activity, and initialise the SDK through
 * TakuCsjInitManager. Only the success callback starts a load on the shared controller. A plain
 * load reports to mLoadListener, while a bidding load turns the loaded ecpm into a client-side bid
 * result. show and isAdReady act on whatever the controller currently holds, and destory releases
 * it.
 */
package pro.elrevio.ad.takuadapter.csj_feed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericSplashCore
import pro.elrevio.ad.dialog.SplashAdCallback
import pro.elrevio.ad.nativead.CsjSdkImpl
import pro.elrevio.ad.nativead.SplashAdProvider
import pro.elrevio.ad.takuadapter.TakuCsjInitManager
import pro.elrevio.ad.util.AdLog
import java.util.UUID

/**
 * Taku Custom Adapter — 穿山甲信息流模板开屏。
 */
internal class CsjFeedSplashAdapter : CustomSplashAdapter() {

    /**
     * The provider is kept only to be handed to the controller; every load, readiness check, show
     * and release goes through controller.
     */
    private val sdkApi: SplashAdProvider = CsjSdkImpl()
    private val controller = GenericSplashCore(sdkApi)

    /**
     * Set by validateParams before any load. Until then it is empty, and getNetworkPlacementId
     * reports that empty value.
     */
    private var slotId: String = ""
    private var appId: String = ""
    /**
     * Replaced by a fresh random UUID on each successful bid and passed as the bid token; nothing
     * else in this class reads it.
     */
    private var bidToken: String = ""

    /**
     * Runs only after SDK initialisation succeeds, so slotId is already validated. The ecpm is
     * logged but not forwarded, because the cache-loaded callback takes no price.
     */
    private fun loadAd(activity: Activity) {
        controller.loadAd(activity, slotId, object : AdLoadListener {
            override fun onLoaded(ecpm: Double) {
                AdLog.logError("[Taku] CsjFeedSplashAdapter -> onAdCacheLoaded(ecpm=$ecpm)")
                mLoadListener?.onAdCacheLoaded()
            }

            override fun onError(code: Int, err: String?) {
                AdLog.logError("[Taku] CsjFeedSplashAdapter -> onAdLoadError(code=$code, msg=$err)")
                mLoadListener?.onAdLoadError(code.toString(), err ?: "")
            }
        })
    }

    private fun startBidding(activity: Activity, biddingListener: ATBiddingListener) {
        controller.loadAd(activity, slotId, object : AdLoadListener {
            override fun onLoaded(ecpm: Double) {
                bidToken = UUID.randomUUID().toString()
                // The bid price is the loaded ecpm divided by 100, in RMB; for example, an ecpm of
                // 1500.0 becomes a price of 15.0.
                val price = ecpm / 100.0
                val currency = ATAdConst.CURRENCY.RMB
                AdLog.logError("[Taku] CsjFeedSplashAdapter Bidding成功: price=$price, currency=$currency, token=$bidToken")
                biddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.success(price, bidToken, null, currency), null
                )
            }

            // A failed load still completes the bid with a fail result, so the bidding listener
            // gets an answer on this path too.
            override fun onError(code: Int, err: String?) {
                AdLog.logError("[Taku] CsjFeedSplashAdapter Bidding失败: code=$code, msg=$err")
                biddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("加载失败: $err"), null
                )
            }
        })
    }

    /**
     * A missing key and a non-String value both become empty. app_id is checked first, so if both
     * are missing only the app_id error is reported, and slotId keeps its earlier value. Failures
     * go to mLoadListener whichever entry point called.
     */
    private fun validateParams(serverExtra: Map<String, Any>): Boolean {
        appId = serverExtra["app_id"] as? String ?: ""
        if (appId.isEmpty()) {
            AdLog.logError("[Taku] CsjFeedSplashAdapter -> onAdLoadError(app_id 为空)")
            mLoadListener?.onAdLoadError("0", "app_id is empty")
            return false
        }

        slotId = serverExtra["slot_id"] as? String ?: ""
        if (slotId.isEmpty()) {
            AdLog.logError("[Taku] CsjFeedSplashAdapter -> onAdLoadError(slot_id 为空)")
            mLoadListener?.onAdLoadError("0", "slot_id is empty")
            return false
        }

        AdLog.logError("[Taku] CsjFeedSplashAdapter 参数: appId=$appId, slotId=$slotId")
        return true
    }

    override fun destory() {
        AdLog.logError("[Taku] CsjFeedSplashAdapter.destory() called")
        controller.destroy()
    }

    override fun getNetworkName(): String = "CSJ_Template_Splash"

    override fun getNetworkPlacementId(): String = slotId

    override fun getNetworkSDKVersion(): String = TakuCsjInitManager.sdkVersion

    override fun isAdReady(): Boolean {
        val ready = controller.isReady()
        AdLog.logError("[Taku] CsjFeedSplashAdapter.isAdReady() -> $ready")
        return ready
    }

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtraMap: Map<String, Any>,
    ) {
        AdLog.logError("[Taku] CsjFeedSplashAdapter.loadCustomNetworkAd() called")

        // Validation runs before the Activity check, so a bad configuration is reported with code
        // 0 even when the context is also wrong.
        if (!validateParams(serverExtra)) return

        if (context !is Activity) {
            AdLog.logError("[Taku] CsjFeedSplashAdapter -> onAdLoadError(context 不是 Activity)")
            mLoadListener?.onAdLoadError("40000", "context is not Activity")
            return
        }

        // The load starts only from onSuccess, using the Activity checked above; an init failure
        // ends the request with code 0.
        TakuCsjInitManager.initSdk(context, appId, object : TakuCsjInitManager.CsjInitListener {
            override fun onSuccess() {
                AdLog.logError("[Taku] CsjFeedSplashAdapter 初始化成功，开始加载广告")
                loadAd(context)
            }

            override fun onFailure(error: String?) {
                AdLog.logError("[Taku] CsjFeedSplashAdapter 初始化失败: $error")
                mLoadListener?.onAdLoadError("0", "SDK初始化失败: $error")
            }
        })
    }

    /**
     * A skip and a normal finish both map to onSplashAdDismiss, so these callbacks give Taku the
     * same signal for either. Each forward is skipped when mImpressionListener is null.
     */
    override fun show(activity: Activity, container: ViewGroup) {
        AdLog.logError("[Taku] CsjFeedSplashAdapter.show() called")
        controller.showAd(
            activity,
            container,
            object : SplashAdCallback {
                override fun onExpose() {
                    AdLog.logError("[Taku] CsjFeedSplashAdapter -> onSplashAdShow()")
                    mImpressionListener?.onSplashAdShow()
                }

                override fun onClickAd() {
                    AdLog.logError("[Taku] CsjFeedSplashAdapter -> onSplashAdClicked()")
                    mImpressionListener?.onSplashAdClicked()
                }

                override fun onFinish() {
                    AdLog.logError("[Taku] CsjFeedSplashAdapter -> onSplashAdDismiss()")
                    mImpressionListener?.onSplashAdDismiss()
                }

                override fun onSkip() {
                    AdLog.logError("[Taku] CsjFeedSplashAdapter -> onSplashAdDismiss(skip)")
                    mImpressionListener?.onSplashAdDismiss()
                }
            },
        )
    }

    /**
     * Returns true on every path, including failures; the outcome is delivered only through
     * onC2SBiddingResultWithCache.
     */
    override fun startBiddingRequest(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtraMap: Map<String, Any>,
        biddingListener: ATBiddingListener,
    ): Boolean {
        AdLog.logError("[Taku] CsjFeedSplashAdapter.startBiddingRequest() called")

        // validateParams has already reported to mLoadListener if one is set, so a configuration
        // error here reaches both listeners.
        if (!validateParams(serverExtra)) {
            biddingListener.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("参数错误: 缺少 app_id 或 slot_id"), null
            )
            return true
        }

        if (context !is Activity) {
            AdLog.logError("[Taku] CsjFeedSplashAdapter -> Bidding失败(context 不是 Activity)")
            biddingListener.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("context is not Activity"), null
            )
            return true
        }

        TakuCsjInitManager.initSdk(context, appId, object : TakuCsjInitManager.CsjInitListener {
            override fun onSuccess() {
                AdLog.logError("[Taku] CsjFeedSplashAdapter Bidding初始化成功，开始竞价")
                startBidding(context, biddingListener)
            }

            override fun onFailure(error: String?) {
                AdLog.logError("[Taku] CsjFeedSplashAdapter Bidding初始化失败: $error")
                biddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("SDK初始化失败: $error"), null
                )
            }
        })
        return true
    }
}
