/*
 * Bridges a template-feed dialog ad into the Taku interstitial adapter contract. The plain load
 * path and the client-side bidding path both read app_id and slot_id from serverExtra through
 * checkParams, require an Activity, initialise the SDK through TakuYlhInitManager, and then call
 * loadAd on the single GenericDialogCore instance. Plain loads report to mLoadListener. Bids
 * report to the given ATBiddingListener with a fresh token and a price in yuan. show forwards
 * show, click and close events to mImpressListener, and destory releases the provider.
 */
package pro.elrevio.ad.takuadapter.ylh_feed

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
import pro.elrevio.ad.nativead.TemplateDialogAd
import pro.elrevio.ad.takuadapter.TakuYlhInitManager
import pro.elrevio.ad.util.AdLog

/**
 * 优量汇模板信息流弹窗广告适配器，网络名称为 YLH_Template_Dialog。
 */
internal class YlhFeedDialogAdapter : CustomInterstitialAdapter() {
    /**
     * One provider per adapter instance holds the loaded ad, so loading, isAdReady, show and
     * destory all act on the same object.
     */
    private val adProvider = GenericDialogCore(TemplateDialogAd())
    /**
     * Filled by checkParams before any load and empty until then, so getNetworkPlacementId returns
     * an empty string before the first request.
     */
    private var slotId = ""
    private var appId = ""
    /**
     * Replaced with a random UUID on each successful bid and passed to Taku as the bid token;
     * nothing else here reads it.
     */
    private var token = ""

    /**
     * Runs only after SDK init succeeds. Load success maps to onAdCacheLoaded, and any error maps
     * to onAdLoadError with the numeric code turned into a string.
     */
    private fun loadFeedAd(activity: Activity) {
        try {
            adProvider.loadAd(activity, slotId, object : AdLoadListener {
                override fun onLoaded(ecpm: Double) {
                    AdLog.logError("[Taku] YlhFeedDialogAdapter -> onAdCacheLoaded(ecpm=$ecpm)")
                    mLoadListener?.onAdCacheLoaded()
                }

                override fun onError(code: Int, message: String?) {
                    AdLog.logError("[Taku] YlhFeedDialogAdapter -> onAdLoadError(code=$code, msg=$message)")
                    // A null message is sent as an empty string.
                    mLoadListener?.onAdLoadError(code.toString(), message ?: "")
                }
            })
        } catch (e: Exception) {
            // Only exceptions thrown while loadAd runs land here; they are reported as load error
            // code 0 with the exception class and message.
            val errorMessage = "YlhFeedDialogAdapter.startLoad(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(errorMessage, e)
            mLoadListener?.onAdLoadError("0", errorMessage)
        }
    }

    /**
     * Same load as loadFeedAd, but the outcome goes to the bidding listener instead of
     * mLoadListener; the loaded ad stays in adProvider for isAdReady and show.
     */
    private fun startBidding(activity: Activity, biddingListener: ATBiddingListener?) {
        try {
            adProvider.loadAd(activity, slotId, object : AdLoadListener {
                override fun onLoaded(ecpm: Double) {
                    token = UUID.randomUUID().toString()
                    // ecpm 以分为单位，转换为元
                    val price = ecpm / 100.0
                    // Worked example: an ecpm of 1250.0 becomes a price of 12.5, reported in RMB.
                    val currency = ATAdConst.CURRENCY.RMB

                    AdLog.logError("[Taku] YlhFeedDialogAdapter Bidding成功: price=$price, currency=$currency, token=$token")
                    // Success carries price, token and currency; the third argument and the cache
                    // argument are passed as null.
                    biddingListener?.onC2SBiddingResultWithCache(
                        ATBiddingResult.success(price, token, null, currency),
                        null
                    )
                }

                override fun onError(code: Int, message: String?) {
                    AdLog.logError("[Taku] YlhFeedDialogAdapter Bidding失败: code=$code, msg=$message")
                    // The failure text carries only the SDK message; the numeric code is logged
                    // but not sent.
                    biddingListener?.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("加载失败: $message"),
                        null
                    )
                }
            })
        } catch (e: Exception) {
            val errorMessage = "YlhFeedDialogAdapter.startBidding(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(errorMessage, e)
            biddingListener?.onC2SBiddingResultWithCache(
                ATBiddingResult.fail(errorMessage),
                null
            )
        }
    }

    /**
     * Reads both ids from the map, treating a missing key or a non-String value as empty. app_id
     * is checked first, so when both are missing only the app_id error is reported. On failure it
     * calls mLoadListener itself, in the bidding path too, and callers just stop.
     */
    private fun checkParams(map: Map<String, Any>): Boolean {
        appId = (map["app_id"] as? String) ?: ""
        if (appId.isEmpty()) {
            AdLog.logError("[Taku] YlhFeedDialogAdapter -> onAdLoadError(app_id 为空)")
            mLoadListener?.onAdLoadError("0", "app_id is empty")
            return false
        }

        slotId = (map["slot_id"] as? String) ?: ""
        if (slotId.isEmpty()) {
            AdLog.logError("[Taku] YlhFeedDialogAdapter -> onAdLoadError(slot_id 为空)")
            mLoadListener?.onAdLoadError("0", "slot_id is empty")
            return false
        }

        AdLog.logError("[Taku] YlhFeedDialogAdapter 参数: appId=$appId, slotId=$slotId")
        return true
    }

    override fun destory() {
        AdLog.logError("[Taku] YlhFeedDialogAdapter.destory() called")
        // Delegates release to the shared provider that holds the loaded ad.
        adProvider.destroy()
    }

    override fun getNetworkName(): String = "YLH_Template_Dialog"

    override fun getNetworkPlacementId(): String = slotId

    override fun getNetworkSDKVersion(): String = TakuYlhInitManager.getNetworkVersion()

    override fun isAdReady(): Boolean {
        // Readiness comes entirely from adProvider; this method only logs and returns it.
        val ready = adProvider.isAdReady()
        AdLog.logError("[Taku] YlhFeedDialogAdapter.isAdReady() -> $ready")
        return ready
    }

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>
    ) {
        AdLog.logError("[Taku] YlhFeedDialogAdapter.loadCustomNetworkAd() called")
        // checkParams has already reported the failure to mLoadListener, so this just returns.
        if (!checkParams(serverExtra)) return

        // 模板广告需要 Activity Context
        if (context !is Activity) {
            AdLog.logError("[Taku] YlhFeedDialogAdapter -> onAdLoadError(context 不是 Activity)")
            // This check uses code 40000, unlike the code 0 used by the other load failures here.
            mLoadListener?.onAdLoadError("40000", "context is not Activity")
            return
        }

        // appId goes to SDK init, while slotId is read later inside loadFeedAd, after the init
        // callback fires.
        TakuYlhInitManager.init(context, appId, object : TakuYlhInitManager.InitCallback {
            override fun onSuccess() {
                AdLog.logError("[Taku] YlhFeedDialogAdapter 初始化成功，开始加载广告")
                loadFeedAd(context)
            }

            override fun onFailure(message: String?) {
                AdLog.logError("[Taku] YlhFeedDialogAdapter 初始化失败: $message")
                mLoadListener?.onAdLoadError("0", "SDK初始化失败: $message")
            }
        })
    }

    override fun show(activity: Activity) {
        AdLog.logError("[Taku] YlhFeedDialogAdapter.show() called")
        try {
            // Each provider event maps one to one onto the matching impression-listener callback.
            adProvider.showAd(activity, object : ShowListener {
                override fun onShow() {
                    AdLog.logError("[Taku] YlhFeedDialogAdapter -> onInterstitialAdShow()")
                    mImpressListener?.onInterstitialAdShow()
                }

                override fun onClick() {
                    AdLog.logError("[Taku] YlhFeedDialogAdapter -> onInterstitialAdClicked()")
                    mImpressListener?.onInterstitialAdClicked()
                }

                override fun onClose() {
                    AdLog.logError("[Taku] YlhFeedDialogAdapter -> onInterstitialAdClose()")
                    mImpressListener?.onInterstitialAdClose()
                }
            })
        } catch (e: Exception) {
            val errorMessage = "YlhFeedDialogAdapter.show(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(errorMessage, e)
            // 异常情况下广播 onClose
            mImpressListener?.onInterstitialAdClose()
        }
    }

    /**
     * Returns true on every path, including parameter and context failures, each of which still
     * sends a fail result to biddingListener.
     */
    override fun startBiddingRequest(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>,
        biddingListener: ATBiddingListener?
    ): Boolean {
        AdLog.logError("[Taku] YlhFeedDialogAdapter.startBiddingRequest() called")
        if (!checkParams(serverExtra)) {
            // With missing ids, checkParams has already called mLoadListener; the bid listener
            // gets its own fail result here.
            biddingListener?.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("参数错误: 缺少 app_id 或 slot_id"),
                null
            )
            return true
        }

        // 模板广告需要 Activity Context
        if (context !is Activity) {
            AdLog.logError("[Taku] YlhFeedDialogAdapter -> Bidding失败(context 不是 Activity)")
            biddingListener?.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("context is not Activity"),
                null
            )
            return true
        }

        // Init failure fails the bid, and init success hands over to startBidding with the same
        // Activity.
        TakuYlhInitManager.init(context, appId, object : TakuYlhInitManager.InitCallback {
            override fun onSuccess() {
                AdLog.logError("[Taku] YlhFeedDialogAdapter Bidding初始化成功，开始竞价")
                startBidding(context, biddingListener)
            }

            override fun onFailure(message: String?) {
                AdLog.logError("[Taku] YlhFeedDialogAdapter Bidding初始化失败: $message")
                biddingListener?.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("SDK初始化失败: $message"),
                    null
                )
            }
        })

        return true
    }
}
