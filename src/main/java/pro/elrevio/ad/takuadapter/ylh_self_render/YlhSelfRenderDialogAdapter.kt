/*
 * Plugs a self-rendered dialog ad into the Taku interstitial mediation flow, for both normal
 * loading and client-side bidding. Each request first runs validateServerExtra, which fills appId
 * and slotId, and then checks that the context is an Activity. Next it waits for
 * TakuYlhInitManager.init, and only its success callback starts dialogCore.loadAd. Load results go
 * to mLoadListener, while bidding results go to the ATBiddingListener passed in. show later
 * displays whatever dialogCore cached and forwards its show, click and close events to
 * mImpressListener.
 */
package pro.elrevio.ad.takuadapter.ylh_self_render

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
import pro.elrevio.ad.nativead.DefaultAdSource
import pro.elrevio.ad.takuadapter.TakuYlhInitManager
import pro.elrevio.ad.util.AdLog

/**
 * 自渲染 Dialog 广告 Adapter（插屏形式）
 */
class YlhSelfRenderDialogAdapter : CustomInterstitialAdapter() {

    /**
     * The single holder of the loaded ad: startLoad and startBidding fill it, and isAdReady, show
     * and destory all read or release this same instance.
     */
    private val dialogCore = GenericDialogCore(DefaultAdSource())
    /**
     * Stays empty until validateServerExtra runs, and every later load or bidding request
     * overwrites it and appId.
     */
    private var slotId = ""
    private var appId = ""
    /**
     * Replaced with a fresh random UUID on each successful bid; it is not a value returned by the
     * ad source.
     */
    private var bidToken = ""

    override fun destory() {
        AdLog.logError("[Taku] YlhSelfRenderDialogAdapter.destory() called")
        // Releases whatever ad dialogCore currently holds.
        dialogCore.destroy()
    }

    override fun getNetworkName() = "YLH_Self_Dialog"

    override fun getNetworkPlacementId() = slotId

    override fun getNetworkSDKVersion() = TakuYlhInitManager.getNetworkVersion()

    override fun isAdReady(): Boolean {
        val ready = dialogCore.isAdReady()
        AdLog.logError("[Taku] YlhSelfRenderDialogAdapter.isAdReady() -> $ready")
        return ready
    }

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>
    ) {
        AdLog.logError("[Taku] YlhSelfRenderDialogAdapter.loadCustomNetworkAd() called")

        // A false result has already been reported through mLoadListener inside
        // validateServerExtra, so this only needs to return.
        if (!validateServerExtra(serverExtra)) return

        // loadAd is handed this context as an Activity, so anything else is rejected here before
        // SDK initialisation is started.
        if (context !is Activity) {
            AdLog.logError("[Taku] YlhSelfRenderDialogAdapter -> onAdLoadError(context 不是 Activity)")
            mLoadListener?.onAdLoadError("40000", "context is not Activity")
            return
        }

        // startLoad runs only from onSuccess, so nothing is loaded until init succeeds. slotId is
        // already set by the validation above when it does.
        TakuYlhInitManager.init(context, appId, object : TakuYlhInitManager.InitCallback {
            override fun onSuccess() {
                AdLog.logError("[Taku] YlhSelfRenderDialogAdapter 初始化成功，开始加载广告")
                startLoad(context)
            }

            override fun onFailure(reason: String?) {
                AdLog.logError("[Taku] YlhSelfRenderDialogAdapter 初始化失败: $reason")
                mLoadListener?.onAdLoadError("0", "SDK初始化失败: $reason")
            }
        })
    }

    override fun show(activity: Activity) {
        AdLog.logError("[Taku] YlhSelfRenderDialogAdapter.show() called")
        // Any exception from showAd is reported as a close, so the mediation layer sees the show
        // end instead of waiting for callbacks that will never come.
        try {
            dialogCore.showAd(activity, object : ShowListener {
                override fun onShow() {
                    AdLog.logError("[Taku] YlhSelfRenderDialogAdapter -> onInterstitialAdShow()")
                    mImpressListener?.onInterstitialAdShow()
                }

                override fun onClick() {
                    AdLog.logError("[Taku] YlhSelfRenderDialogAdapter -> onInterstitialAdClicked()")
                    mImpressListener?.onInterstitialAdClicked()
                }

                override fun onClose() {
                    AdLog.logError("[Taku] YlhSelfRenderDialogAdapter -> onInterstitialAdClose()")
                    mImpressListener?.onInterstitialAdClose()
                }
            })
        } catch (e: Exception) {
            val msg = "YlhSelfRenderDialogAdapter.show(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(msg, e)
            mImpressListener?.onInterstitialAdClose()
        }
    }

    override fun startBiddingRequest(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>,
        listener: ATBiddingListener
    ): Boolean {
        AdLog.logError("[Taku] YlhSelfRenderDialogAdapter.startBiddingRequest() called")

        // Each failure is delivered through the listener, and the method still returns true.
        if (!validateServerExtra(serverExtra)) {
            listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("参数错误: 缺少 app_id 或 slot_id"), null)
            return true
        }

        if (context !is Activity) {
            AdLog.logError("[Taku] YlhSelfRenderDialogAdapter -> Bidding失败(context 不是 Activity)")
            listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("context is not Activity"), null)
            return true
        }

        TakuYlhInitManager.init(context, appId, object : TakuYlhInitManager.InitCallback {
            override fun onSuccess() {
                AdLog.logError("[Taku] YlhSelfRenderDialogAdapter Bidding初始化成功，开始竞价")
                startBidding(context, listener)
            }

            override fun onFailure(reason: String?) {
                AdLog.logError("[Taku] YlhSelfRenderDialogAdapter Bidding初始化失败: $reason")
                listener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("SDK初始化失败: $reason"), null
                )
            }
        })
        // Returns true on every path, including the failure paths above; the actual outcome always
        // arrives later through listener.
        return true
    }

    /**
     * Reads both ids and keeps them in the fields as a side effect. A missing key or a non-String
     * value becomes "" and fails the check. For example, app_id stored as the number 123 is
     * rejected. app_id is checked first, so when it fails, slotId keeps its value from the
     * previous request.
     */
    private fun validateServerExtra(serverExtra: Map<String, Any>): Boolean {
        appId = serverExtra["app_id"] as? String ?: ""
        if (appId.isEmpty()) {
            AdLog.logError("[Taku] YlhSelfRenderDialogAdapter -> onAdLoadError(app_id 为空)")
            mLoadListener?.onAdLoadError("0", "app_id is empty")
            return false
        }

        slotId = serverExtra["slot_id"] as? String ?: ""
        if (slotId.isEmpty()) {
            AdLog.logError("[Taku] YlhSelfRenderDialogAdapter -> onAdLoadError(slot_id 为空)")
            mLoadListener?.onAdLoadError("0", "slot_id is empty")
            return false
        }

        AdLog.logError("[Taku] YlhSelfRenderDialogAdapter 参数: appId=$appId, slotId=$slotId")
        return true
    }

    private fun startLoad(activity: Activity) {
        try {
            // The Activity passed in is the one checked in loadCustomNetworkAd. A synchronous
            // throw from loadAd is reported by the catch below as a load error with code "0".
            dialogCore.loadAd(activity, slotId, object : AdLoadListener {
                override fun onLoaded(ecpm: Double) {
                    AdLog.logError("[Taku] YlhSelfRenderDialogAdapter -> onAdCacheLoaded(ecpm=$ecpm)")
                    // The ecpm is only logged here. Normal loading reports no price, unlike
                    // startBidding.
                    mLoadListener?.onAdCacheLoaded()
                }

                override fun onError(code: Int, msg: String?) {
                    AdLog.logError("[Taku] YlhSelfRenderDialogAdapter -> onAdLoadError(code=$code, msg=$msg)")
                    // The numeric code is passed on as a string, and a null message becomes an
                    // empty one.
                    mLoadListener?.onAdLoadError(code.toString(), msg ?: "")
                }
            })
        } catch (e: Exception) {
            val msg = "YlhSelfRenderDialogAdapter.startLoad(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(msg, e)
            mLoadListener?.onAdLoadError("0", msg)
        }
    }

    private fun startBidding(activity: Activity, listener: ATBiddingListener) {
        try {
            // Bidding loads the real ad, so when the bid wins, dialogCore already holds the ad
            // that show will display.
            dialogCore.loadAd(activity, slotId, object : AdLoadListener {
                override fun onLoaded(ecpm: Double) {
                    bidToken = UUID.randomUUID().toString()
                    // The price sent to the bidding listener is ecpm divided by 100; for example,
                    // an ecpm of 1500.0 is bid as 15.0 in RMB.
                    val price = ecpm / 100.0
                    val currency = ATAdConst.CURRENCY.RMB
                    AdLog.logError("[Taku] YlhSelfRenderDialogAdapter Bidding成功: price=$price, currency=$currency, token=$bidToken")
                    listener.onC2SBiddingResultWithCache(
                        ATBiddingResult.success(price, bidToken, null, currency), null
                    )
                }

                override fun onError(code: Int, msg: String?) {
                    AdLog.logError("[Taku] YlhSelfRenderDialogAdapter Bidding失败: code=$code, msg=$msg")
                    // Only msg is put into the failure result; the numeric code reaches the log
                    // but not the listener.
                    listener.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("加载失败: $msg"), null
                    )
                }
            })
        } catch (e: Exception) {
            val msg = "YlhSelfRenderDialogAdapter.startBidding(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(msg, e)
            // A throw from loadAd becomes a failed bid, so the listener still gets exactly one
            // result for this request.
            listener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null)
        }
    }
}
