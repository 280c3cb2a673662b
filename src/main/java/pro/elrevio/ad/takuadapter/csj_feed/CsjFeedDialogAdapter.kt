/*
 * Adapts a CSJ feed-template ad, shown as a dialog through GenericDialogCore, to Taku's custom
 * interstitial slot. Normal loading and client-side bidding follow the same steps:
 * parseAndValidateParams fills appId and slotId from serverExtra, the context must be an Activity,
 * and TakuCsjInitManager must finish initializing before adManager.loadAd runs. Load results go to
 * mLoadListener, bid results go to the ATBiddingListener with a price derived from ecpm, and show
 * events go to mImpressListener. show, isAdReady and destory all delegate to the one adManager,
 * which holds the ad between load and show.
 */
package pro.elrevio.ad.takuadapter.csj_feed

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import java.util.UUID
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericDialogCore
import pro.elrevio.ad.dialog.ShowListener
import pro.elrevio.ad.nativead.InterstitialAdSource
import pro.elrevio.ad.takuadapter.TakuCsjInitManager
import pro.elrevio.ad.util.AdLog

/**
 * CSJ Feed 模板弹窗广告 Taku 适配器
 *
 * 聚合 SDK 中广告位类型：CSJ_Template_Dialog
 */
class CsjFeedDialogAdapter : CustomInterstitialAdapter() {

    /**
     * One dialog core per adapter instance; both load paths and show use it.
     */
    private val adManager = GenericDialogCore(InterstitialAdSource())

    private var slotId = ""
    private var appId = ""
    /**
     * Replaced with a fresh random UUID on each successful bid and passed as the bid token.
     */
    private var bidToken = ""

        /**
         * Reads app_id, then slot_id; a missing or non-String value becomes empty and fails. For
         * example, serverExtra with app_id but no slot_id updates appId, then reports that slot_id
         * is empty. Errors go to mLoadListener even when called from bidding.
         */
        private fun parseAndValidateParams(serverExtra: Map<String, Any>): Boolean {
        appId = (serverExtra["app_id"] as? String) ?: ""
        if (appId.isEmpty()) {
            AdLog.logError("[Taku] CsjFeedDialogAdapter -> onAdLoadError(app_id 为空)")
            mLoadListener?.onAdLoadError("0", "app_id is empty")
            return false
        }
        // Reached only once app_id has passed, so a failure on app_id leaves slotId at its
        // previous value.
        slotId = (serverExtra["slot_id"] as? String) ?: ""
        if (slotId.isEmpty()) {
            AdLog.logError("[Taku] CsjFeedDialogAdapter -> onAdLoadError(slot_id 为空)")
            mLoadListener?.onAdLoadError("0", "slot_id is empty")
            return false
        }
        AdLog.logError("[Taku] CsjFeedDialogAdapter 参数: appId=$appId, slotId=$slotId")
        return true
    }

    override fun loadCustomNetworkAd(context: Context, serverExtra: Map<String, Any>, localExtra: Map<String, Any>) {
        AdLog.logError("[Taku] CsjFeedDialogAdapter.loadCustomNetworkAd() called")
        if (!parseAndValidateParams(serverExtra)) return

        // loadAd needs an Activity; after this check context is smart-cast, so the init callback
        // can pass it to loadInterstitial.
        if (context !is Activity) {
            AdLog.logError("[Taku] CsjFeedDialogAdapter -> onAdLoadError(context 不是 Activity)")
            mLoadListener?.onAdLoadError("40000", "context is not Activity")
            return
        }

        // Loading waits for CSJ init; an init failure is reported as a load error with code 0.
        TakuCsjInitManager.initWithCallback(context, appId, object : TakuCsjInitManager.CsjInitListener {
            override fun onSuccess() {
                AdLog.logError("[Taku] CsjFeedDialogAdapter 初始化成功，开始加载广告")
                loadInterstitial(context)
            }

            override fun onFailure(msg: String) {
                AdLog.logError("[Taku] CsjFeedDialogAdapter 初始化失败: $msg")
                mLoadListener?.onAdLoadError("0", "SDK初始化失败: $msg")
            }
        })
    }

    private fun loadInterstitial(context: Activity) {
        adManager.loadAd(context, slotId, object : AdLoadListener {
            // The ecpm is ignored here; only the cache-loaded signal is forwarded.
            override fun onLoaded(ecpm: Double) {
                AdLog.logError("[Taku] CsjFeedDialogAdapter -> onAdCacheLoaded(ecpm=$ecpm)")
                mLoadListener?.onAdCacheLoaded()
            }

            override fun onError(code: Int, message: String?) {
                AdLog.logError("[Taku] CsjFeedDialogAdapter -> onAdLoadError(code=$code, msg=$message)")
                // A null message is passed on as an empty string.
                mLoadListener?.onAdLoadError(code.toString(), message ?: "")
            }
        })
    }

    override fun show(activity: Activity) {
        AdLog.logError("[Taku] CsjFeedDialogAdapter.show() called")
        // Ad events are relayed one-to-one to mImpressListener; no readiness check is made here.
        adManager.showAd(activity, object : ShowListener {
            override fun onShow() {
                AdLog.logError("[Taku] CsjFeedDialogAdapter -> onInterstitialAdShow()")
                mImpressListener?.onInterstitialAdShow()
            }

            override fun onClick() {
                AdLog.logError("[Taku] CsjFeedDialogAdapter -> onInterstitialAdClicked()")
                mImpressListener?.onInterstitialAdClicked()
            }

            override fun onClose() {
                AdLog.logError("[Taku] CsjFeedDialogAdapter -> onInterstitialAdClose()")
                mImpressListener?.onInterstitialAdClose()
            }
        })
    }

    /**
     * Returns true on every path, including parameter and context errors, and delivers every
     * outcome through listener.
     */
    override fun startBiddingRequest(context: Context, serverExtra: Map<String, Any>, localExtra: Map<String, Any>, listener: ATBiddingListener): Boolean {
        AdLog.logError("[Taku] CsjFeedDialogAdapter.startBiddingRequest() called")
        if (!parseAndValidateParams(serverExtra)) {
            listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("参数错误: 缺少 app_id 或 slot_id"), null)
            return true
        }
        if (context !is Activity) {
            AdLog.logError("[Taku] CsjFeedDialogAdapter -> Bidding失败(context 不是 Activity)")
            listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("context is not Activity"), null)
            return true
        }

        TakuCsjInitManager.initWithCallback(context, appId, object : TakuCsjInitManager.CsjInitListener {
            override fun onSuccess() {
                AdLog.logError("[Taku] CsjFeedDialogAdapter Bidding初始化成功，开始竞价")
                bid(context, listener)
            }

            override fun onFailure(msg: String) {
                AdLog.logError("[Taku] CsjFeedDialogAdapter Bidding初始化失败: $msg")
                listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("SDK初始化失败: $msg"), null)
            }
        })
        return true
    }

    /**
     * Uses the same adManager.loadAd as loadInterstitial, so a success result is sent only after
     * adManager reports a loaded ad.
     */
    private fun bid(context: Activity, listener: ATBiddingListener) {
        adManager.loadAd(context, slotId, object : AdLoadListener {
            override fun onLoaded(ecpm: Double) {
                bidToken = UUID.randomUUID().toString()
                // The price is ecpm divided by 100, reported in RMB; an ecpm of 1500.0 bids 15.0.
                val priceYuan = ecpm / 100.0
                val currency = ATAdConst.CURRENCY.RMB
                AdLog.logError("[Taku] CsjFeedDialogAdapter Bidding成功: price=$priceYuan, currency=$currency, token=$bidToken")
                listener.onC2SBiddingResultWithCache(
                    ATBiddingResult.success(priceYuan, bidToken, null, currency),
                    null
                )
            }

            override fun onError(code: Int, message: String?) {
                AdLog.logError("[Taku] CsjFeedDialogAdapter Bidding失败: code=$code, msg=$message")
                // Only the message is reported; the numeric code is dropped.
                listener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("加载失败: $message"),
                    null
                )
            }
        })
    }

    override fun getNetworkSDKVersion(): String = TakuCsjInitManager.getSdkVersion()

    override fun getNetworkName(): String = "CSJ_Template_Dialog"

    override fun isAdReady(): Boolean {
        val ready = adManager.isAdReady()
        AdLog.logError("[Taku] CsjFeedDialogAdapter.isAdReady() -> $ready")
        return ready
    }

    /**
     * Releases whatever adManager holds; the adapter's ids and token are left unchanged.
     */
    override fun destory() {
        AdLog.logError("[Taku] CsjFeedDialogAdapter.destory() called")
        adManager.destroy()
    }

    /**
     * Empty until parseAndValidateParams has read a slot_id.
     */
    override fun getNetworkPlacementId(): String = slotId
}
