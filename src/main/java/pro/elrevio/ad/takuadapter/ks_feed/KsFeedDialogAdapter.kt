/*
 * Connects Taku's custom interstitial adapter contract to a Kuaishou feed-template dialog, which
 * is loaded and shown through a GenericDialogCore built over KsAdPlatformDelegate. Loading and
 * bidding share one sequence: read app_id and slot_id from serverExtra into fields, insist on an
 * Activity, initialise the SDK via TakuKsInitManager, and start a controller load only once
 * initialisation succeeds. Load results feed mLoadListener, bid results feed the passed
 * ATBiddingListener, and show forwards the dialog's show, click and close events to
 * mImpressListener. The same controller answers isAdReady and is released by destory.
 */
package pro.elrevio.ad.takuadapter.ks_feed

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import pro.elrevio.ad.dialog.AdLoadListener
import pro.elrevio.ad.dialog.GenericDialogCore
import pro.elrevio.ad.dialog.ShowListener
import pro.elrevio.ad.nativead.KsAdPlatformDelegate
import pro.elrevio.ad.takuadapter.TakuKsInitManager
import pro.elrevio.ad.util.AdLog
import java.util.UUID

/**
 * Taku Custom Adapter — 快手信息流模板弹窗。
 */
internal class KsFeedDialogAdapter : CustomInterstitialAdapter() {

    /**
     * The single controller shared by load, bid, readiness, show and release.
     */
    private val controller = GenericDialogCore(KsAdPlatformDelegate())

    /**
     * Empty until validateParams succeeds; getNetworkPlacementId returns whatever it holds at the
     * time.
     */
    private var slotId: String = ""
    private var appId: String = ""
    /**
     * Holds the UUID issued for the most recent successful bid.
     */
    private var bidToken: String = ""

    /**
     * Reached only from the init success callback. The ecpm appears in the log only, because
     * onAdCacheLoaded carries no price.
     */
    private fun loadAd(activity: Activity) {
        controller.loadAd(activity, slotId, object : AdLoadListener {
            override fun onLoaded(ecpm: Double) {
                AdLog.logError("[Taku] KsFeedDialogAdapter -> onAdCacheLoaded(ecpm=$ecpm)")
                mLoadListener?.onAdCacheLoaded()
            }

            override fun onError(code: Int, err: String?) {
                AdLog.logError("[Taku] KsFeedDialogAdapter -> onAdLoadError(code=$code, msg=$err)")
                mLoadListener?.onAdLoadError(code.toString(), err ?: "")
            }
        })
    }

    private fun startBidding(activity: Activity, biddingListener: ATBiddingListener) {
        controller.loadAd(activity, slotId, object : AdLoadListener {
            override fun onLoaded(ecpm: Double) {
                bidToken = UUID.randomUUID().toString()
                // The ecpm is scaled down by 100 and reported in RMB; for example, an ecpm of
                // 820.0 gives a bid price of 8.2.
                val price = ecpm / 100.0
                val currency = ATAdConst.CURRENCY.RMB
                AdLog.logError("[Taku] KsFeedDialogAdapter Bidding成功: price=$price, currency=$currency, token=$bidToken")
                biddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.success(price, bidToken, null, currency), null
                )
            }

            // A load failure becomes a failed bid carrying the error text, so every bid gets a
            // result.
            override fun onError(code: Int, err: String?) {
                AdLog.logError("[Taku] KsFeedDialogAdapter Bidding失败: code=$code, msg=$err")
                biddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("加载失败: $err"), null
                )
            }
        })
    }

    /**
     * A missing or non-String value becomes empty. Because app_id is checked first, a double
     * omission reports only app_id, and slotId is left unchanged. Errors are sent to mLoadListener
     * on both the load and the bid path.
     */
    private fun validateParams(serverExtra: Map<String, Any>): Boolean {
        appId = serverExtra["app_id"] as? String ?: ""
        if (appId.isEmpty()) {
            AdLog.logError("[Taku] KsFeedDialogAdapter -> onAdLoadError(app_id 为空)")
            mLoadListener?.onAdLoadError("0", "app_id is empty")
            return false
        }

        slotId = serverExtra["slot_id"] as? String ?: ""
        if (slotId.isEmpty()) {
            AdLog.logError("[Taku] KsFeedDialogAdapter -> onAdLoadError(slot_id 为空)")
            mLoadListener?.onAdLoadError("0", "slot_id is empty")
            return false
        }

        AdLog.logError("[Taku] KsFeedDialogAdapter 参数: appId=$appId, slotId=$slotId")
        return true
    }

    override fun destory() {
        AdLog.logError("[Taku] KsFeedDialogAdapter.destory() called")
        controller.destroy()
    }

    override fun getNetworkName(): String = "KS_Template_Dialog"

    override fun getNetworkPlacementId(): String = slotId

    override fun getNetworkSDKVersion(): String = TakuKsInitManager.sdkVersion

    /**
     * The controller method here is isAdReady, not isReady as on the splash controller.
     */
    override fun isAdReady(): Boolean {
        val ready = controller.isAdReady()
        AdLog.logError("[Taku] KsFeedDialogAdapter.isAdReady() -> $ready")
        return ready
    }

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtraMap: Map<String, Any>,
    ) {
        AdLog.logError("[Taku] KsFeedDialogAdapter.loadCustomNetworkAd() called")

        // Configuration is checked before the context, so a missing id is reported with code 0
        // ahead of the 40000 Activity error.
        if (!validateParams(serverExtra)) return

        if (context !is Activity) {
            AdLog.logError("[Taku] KsFeedDialogAdapter -> onAdLoadError(context 不是 Activity)")
            mLoadListener?.onAdLoadError("40000", "context is not Activity")
            return
        }

        // The dialog load is deferred until the SDK reports success; on failure the request ends
        // with code 0 and no load is attempted.
        TakuKsInitManager.initSdk(context, appId, object : TakuKsInitManager.KsInitListener {
            override fun onSuccess() {
                AdLog.logError("[Taku] KsFeedDialogAdapter 初始化成功，开始加载广告")
                loadAd(context)
            }

            override fun onFailure(error: String?) {
                AdLog.logError("[Taku] KsFeedDialogAdapter 初始化失败: $error")
                mLoadListener?.onAdLoadError("0", "SDK初始化失败: $error")
            }
        })
    }

    /**
     * Unlike the splash adapter there is no container, so showAd takes just the Activity and the
     * listener. Forwards are dropped when mImpressListener is null.
     */
    override fun show(activity: Activity) {
        AdLog.logError("[Taku] KsFeedDialogAdapter.show() called")
        controller.showAd(
            activity,
            object : ShowListener {
                override fun onShow() {
                    AdLog.logError("[Taku] KsFeedDialogAdapter -> onInterstitialAdShow()")
                    mImpressListener?.onInterstitialAdShow()
                }

                override fun onClick() {
                    AdLog.logError("[Taku] KsFeedDialogAdapter -> onInterstitialAdClicked()")
                    mImpressListener?.onInterstitialAdClicked()
                }

                override fun onClose() {
                    AdLog.logError("[Taku] KsFeedDialogAdapter -> onInterstitialAdClose()")
                    mImpressListener?.onInterstitialAdClose()
                }
            },
        )
    }

    /**
     * Always returns true. Success and every failure, whether bad configuration, a non-Activity
     * context, init or load failure, are reported through onC2SBiddingResultWithCache.
     */
    override fun startBiddingRequest(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtraMap: Map<String, Any>,
        biddingListener: ATBiddingListener,
    ): Boolean {
        AdLog.logError("[Taku] KsFeedDialogAdapter.startBiddingRequest() called")

        // By this point validateParams has also told mLoadListener about the missing id, if that
        // listener is set.
        if (!validateParams(serverExtra)) {
            biddingListener.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("参数错误: 缺少 app_id 或 slot_id"), null
            )
            return true
        }

        if (context !is Activity) {
            AdLog.logError("[Taku] KsFeedDialogAdapter -> Bidding失败(context 不是 Activity)")
            biddingListener.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("context is not Activity"), null
            )
            return true
        }

        TakuKsInitManager.initSdk(context, appId, object : TakuKsInitManager.KsInitListener {
            override fun onSuccess() {
                AdLog.logError("[Taku] KsFeedDialogAdapter Bidding初始化成功，开始竞价")
                startBidding(context, biddingListener)
            }

            override fun onFailure(error: String?) {
                AdLog.logError("[Taku] KsFeedDialogAdapter Bidding初始化失败: $error")
                biddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("SDK初始化失败: $error"), null
                )
            }
        })
        return true
    }
}
