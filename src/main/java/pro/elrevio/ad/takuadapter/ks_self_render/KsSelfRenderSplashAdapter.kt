/*
 * Adapts a self-rendered KS splash ad to the Taku custom splash contract. loadCustomNetworkAd and
 * startBiddingRequest each take app_id and slot_id from serverExtra, require an Activity and
 * initialize the SDK through TakuKsInitManager. They then load through one GenericSplashCore built
 * on DefaultKsSplashProvider. Plain load results go to mLoadListener, and bidding results go to
 * the supplied ATBiddingListener. show later draws the loaded ad into the given container and
 * reports both a normal finish and a skip as one dismiss event.
 */
package pro.elrevio.ad.takuadapter.ks_self_render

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
import pro.elrevio.ad.nativead.DefaultKsSplashProvider
import pro.elrevio.ad.nativead.SplashAdProvider
import pro.elrevio.ad.takuadapter.TakuKsInitManager
import pro.elrevio.ad.util.AdLog

/**
 * 快手自渲染开屏广告适配器
 */
class KsSelfRenderSplashAdapter : CustomSplashAdapter() {

    /**
     * Kept as its own field of the interface type, but only used here to build splashManager.
     */
    private val splashProvider: SplashAdProvider = DefaultKsSplashProvider()
    /**
     * Both load paths and isAdReady, show and destory use this one instance, so show displays
     * whatever the earlier load or bidding call loaded into it.
     */
    private val splashManager = GenericSplashCore(splashProvider)
    /**
     * Empty until validateServerExtra succeeds, and it is what getNetworkPlacementId returns.
     */
    private var slotId = ""
    private var appId = ""
    /**
     * Replaced by a new random UUID on each successful bid and sent as the bid token; nothing else
     * in this class reads it.
     */
    private var token = ""

    override fun getNetworkName(): String = "KS_Self_Splash"

    override fun getNetworkPlacementId(): String = slotId

    override fun getNetworkSDKVersion(): String = TakuKsInitManager.getSdkVersion()

    override fun isAdReady(): Boolean {
        val ready = splashManager.isReady()
        AdLog.logError("[Taku] KsSelfRenderSplashAdapter.isAdReady() -> $ready")
        return ready
    }

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>
    ) {
        AdLog.logError("[Taku] KsSelfRenderSplashAdapter.loadCustomNetworkAd() called")
        // Validation has already reported its failure to mLoadListener, so this only returns.
        if (!validateServerExtra(serverExtra)) return
        
        // The core's loadAd needs an Activity, so any other Context fails with code 40000 before
        // SDK init.
        val activity = context as? Activity ?: run {
            AdLog.logError("[Taku] KsSelfRenderSplashAdapter -> onAdLoadError(context 不是 Activity)")
            mLoadListener?.onAdLoadError("40000", "context is not Activity")
            return
        }

        // The load starts only once init reports success and reads slotId from the field; init
        // failure is reported with code 0 and skips the load.
        TakuKsInitManager.initSdk(context, appId, object : TakuKsInitManager.KsInitListener {
            override fun onSuccess() {
                AdLog.logError("[Taku] KsSelfRenderSplashAdapter 初始化成功，开始加载广告")
                loadAd(activity)
            }

            override fun onFailure(error: String) {
                AdLog.logError("[Taku] KsSelfRenderSplashAdapter 初始化失败: $error")
                mLoadListener?.onAdLoadError("0", "SDK初始化失败: $error")
            }
        })
    }

    override fun startBiddingRequest(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>,
        listener: ATBiddingListener
    ): Boolean {
        AdLog.logError("[Taku] KsSelfRenderSplashAdapter.startBiddingRequest() called")
        // validateServerExtra also reports to mLoadListener when one is set, so a bad parameter
        // here can reach both listeners.
        if (!validateServerExtra(serverExtra)) {
            listener.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("参数错误: 缺少 app_id 或 slot_id"),
                null
            )
            // Every path returns true, failures included, because the result is always delivered
            // through listener.
            return true
        }

        val activity = context as? Activity ?: run {
            AdLog.logError("[Taku] KsSelfRenderSplashAdapter -> Bidding失败(context 不是 Activity)")
            listener.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("context is not Activity"), 
                null
            )
            return true
        }

        // On init success bidding loads the ad; on failure the error goes to the bidding listener,
        // not mLoadListener.
        TakuKsInitManager.initSdk(context, appId, object : TakuKsInitManager.KsInitListener {
            override fun onSuccess() {
                AdLog.logError("[Taku] KsSelfRenderSplashAdapter Bidding初始化成功，开始竞价")
                startBidding(activity, listener)
            }

            override fun onFailure(error: String) {
                AdLog.logError("[Taku] KsSelfRenderSplashAdapter Bidding初始化失败: $error")
                listener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("SDK初始化失败: $error"),
                    null
                )
            }
        })
        return true
    }

    override fun destory() {
        AdLog.logError("[Taku] KsSelfRenderSplashAdapter.destory() called")
        // The method name follows the overridden base method; cleanup is handed to the shared
        // core.
        splashManager.destroy()
    }

    override fun show(activity: Activity, container: ViewGroup?) {
        AdLog.logError("[Taku] KsSelfRenderSplashAdapter.show() called")
        // container is nullable and passed to the core unchanged. mImpressionListener may be null,
        // in which case the events are only logged.
        splashManager.showAd(activity, container, object : SplashAdCallback {
            override fun onExpose() {
                AdLog.logError("[Taku] KsSelfRenderSplashAdapter -> onSplashAdShow()")
                mImpressionListener?.onSplashAdShow()
            }

            override fun onClickAd() {
                AdLog.logError("[Taku] KsSelfRenderSplashAdapter -> onSplashAdClicked()")
                mImpressionListener?.onSplashAdClicked()
            }

            override fun onFinish() {
                AdLog.logError("[Taku] KsSelfRenderSplashAdapter -> onSplashAdDismiss()")
                mImpressionListener?.onSplashAdDismiss()
            }

            // A skip reports the same dismiss event as onFinish, so the mediation layer cannot
            // tell the two apart; only the log line differs.
            override fun onSkip() {
                AdLog.logError("[Taku] KsSelfRenderSplashAdapter -> onSplashAdDismiss(skip)")
                mImpressionListener?.onSplashAdDismiss()
            }
        })
    }

    /**
     * 验证服务器配置参数
     */
    private fun validateServerExtra(serverExtra: Map<String, Any>): Boolean {
        // A missing or non-String value becomes empty and fails. appId is stored before slot_id is
        // checked, so a failed slot_id check still keeps the new appId.
        appId = serverExtra["app_id"] as? String ?: ""
        if (appId.isEmpty()) {
            AdLog.logError("[Taku] KsSelfRenderSplashAdapter -> onAdLoadError(app_id 为空)")
            mLoadListener?.onAdLoadError("0", "app_id is empty")
            return false
        }
        slotId = serverExtra["slot_id"] as? String ?: ""
        if (slotId.isEmpty()) {
            AdLog.logError("[Taku] KsSelfRenderSplashAdapter -> onAdLoadError(slot_id 为空)")
            mLoadListener?.onAdLoadError("0", "slot_id is empty")
            return false
        }
        AdLog.logError("[Taku] KsSelfRenderSplashAdapter 参数: appId=$appId, slotId=$slotId")
        return true
    }

    /**
     * 加载广告
     */
    private fun loadAd(activity: Activity) {
        // This path logs ecpm but does not pass it on. The Int error code becomes text, and a null
        // message becomes an empty string.
        splashManager.loadAd(activity, slotId, object : AdLoadListener {
            override fun onLoaded(ecpm: Double) {
                AdLog.logError("[Taku] KsSelfRenderSplashAdapter -> onAdCacheLoaded(ecpm=$ecpm)")
                mLoadListener?.onAdCacheLoaded()
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                AdLog.logError("[Taku] KsSelfRenderSplashAdapter -> onAdLoadError(code=$errorCode, msg=$errorMsg)")
                mLoadListener?.onAdLoadError(errorCode.toString(), errorMsg ?: "")
            }
        })
    }

    /**
     * 开始竞价
     */
    private fun startBidding(activity: Activity, listener: ATBiddingListener) {
        // Bidding does the same load but turns ecpm into a price by dividing by 100, so an ecpm of
        // 2500 bids 25.0, tagged with the RMB currency constant.
        splashManager.loadAd(activity, slotId, object : AdLoadListener {
            override fun onLoaded(ecpm: Double) {
                token = UUID.randomUUID().toString()
                val price = ecpm / 100.0
                val currency = ATAdConst.CURRENCY.RMB
                
                AdLog.logError("[Taku] KsSelfRenderSplashAdapter Bidding成功: price=$price, currency=$currency, token=$token")
                listener.onC2SBiddingResultWithCache(
                    ATBiddingResult.success(price, token, null, currency),
                    null
                )
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                AdLog.logError("[Taku] KsSelfRenderSplashAdapter Bidding失败: code=$errorCode, msg=$errorMsg")
                // errorMsg is placed straight into the string, so a null message appears as the
                // word null.
                listener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("加载失败: $errorMsg"),
                    null
                )
            }
        })
    }
}
