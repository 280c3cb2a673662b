/*
 * Adapts a self-rendered KS dialog ad to the Taku custom interstitial contract. The mediation
 * layer calls either loadCustomNetworkAd or startBiddingRequest. Each one reads app_id and slot_id
 * from serverExtra, requires an Activity, initializes the SDK through TakuKsInitManager and then
 * loads through one GenericDialogCore. Plain load results go to mLoadListener, and bidding results
 * go to the ATBiddingListener passed in. A later show call sends the core's show, click and close
 * events to mImpressListener.
 */
package pro.elrevio.ad.takuadapter.ks_self_render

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
import pro.elrevio.ad.nativead.DefaultKsSdkProvider
import pro.elrevio.ad.takuadapter.TakuKsInitManager
import pro.elrevio.ad.util.AdLog

/**
 * 快手自渲染插屏对话框适配器
 */
class KsSelfRenderDialogAdapter : CustomInterstitialAdapter() {

    /**
     * Both load paths and isAdReady, show and destory use this one instance, so show displays
     * whatever the earlier load or bidding call loaded into it.
     */
    private val interstitialManager = GenericDialogCore(DefaultKsSdkProvider())
    /**
     * Stays empty until validateServerExtra succeeds, so getNetworkPlacementId returns an empty
     * string before the first valid request.
     */
    private var slotId = ""
    private var appId = ""
    /**
     * Gets a fresh random UUID on each successful bid and is sent as the bidding token; nothing
     * else in this class reads it.
     */
    private var token = ""

    override fun getNetworkName(): String = "KS_Self_Dialog"

    override fun getNetworkPlacementId(): String = slotId

    override fun getNetworkSDKVersion(): String = TakuKsInitManager.getSdkVersion()

    override fun isAdReady(): Boolean {
        val ready = interstitialManager.isAdReady()
        AdLog.logError("[Taku] KsSelfRenderDialogAdapter.isAdReady() -> $ready")
        return ready
    }

    override fun loadCustomNetworkAd(
        context: Context,
        serverExtra: Map<String, Any>,
        localExtra: Map<String, Any>
    ) {
        AdLog.logError("[Taku] KsSelfRenderDialogAdapter.loadCustomNetworkAd() called")
        // validateServerExtra has already reported its failure to mLoadListener, so this just
        // returns and sends no second error.
        if (!validateServerExtra(serverExtra)) return
        
        // The core's loadAd takes an Activity, so a non-Activity Context fails here with code
        // 40000 before any SDK init starts.
        val activity = context as? Activity ?: run {
            AdLog.logError("[Taku] KsSelfRenderDialogAdapter -> onAdLoadError(context 不是 Activity)")
            mLoadListener?.onAdLoadError("40000", "context is not Activity")
            return
        }

        // Loading starts only in onSuccess and reads slotId from the field, so validation must run
        // first; if init fails, code 0 is reported and no load is attempted.
        TakuKsInitManager.initSdk(context, appId, object : TakuKsInitManager.KsInitListener {
            override fun onSuccess() {
                AdLog.logError("[Taku] KsSelfRenderDialogAdapter 初始化成功，开始加载广告")
                loadAd(activity)
            }

            override fun onFailure(error: String) {
                AdLog.logError("[Taku] KsSelfRenderDialogAdapter 初始化失败: $error")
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
        AdLog.logError("[Taku] KsSelfRenderDialogAdapter.startBiddingRequest() called")
        // validateServerExtra also calls mLoadListener when one is set, so a parameter failure
        // here can be reported on both listeners.
        if (!validateServerExtra(serverExtra)) {
            listener.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("参数错误: 缺少 app_id 或 slot_id"),
                null
            )
            // Returns true on every path, including failures, because the outcome always reaches
            // the caller through listener.
            return true
        }

        val activity = context as? Activity ?: run {
            AdLog.logError("[Taku] KsSelfRenderDialogAdapter -> Bidding失败(context 不是 Activity)")
            listener.onC2SBiddingResultWithCache(
                ATBiddingResult.fail("context is not Activity"), 
                null
            )
            return true
        }

        // Bidding starts only after init succeeds, and init failure reaches the bidding listener
        // instead of mLoadListener.
        TakuKsInitManager.initSdk(context, appId, object : TakuKsInitManager.KsInitListener {
            override fun onSuccess() {
                AdLog.logError("[Taku] KsSelfRenderDialogAdapter Bidding初始化成功，开始竞价")
                startBidding(activity, listener)
            }

            override fun onFailure(error: String) {
                AdLog.logError("[Taku] KsSelfRenderDialogAdapter Bidding初始化失败: $error")
                listener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("SDK初始化失败: $error"),
                    null
                )
            }
        })
        return true
    }

    override fun destory() {
        AdLog.logError("[Taku] KsSelfRenderDialogAdapter.destory() called")
        // The method name follows the overridden base method; cleanup is handed to the shared
        // core.
        interstitialManager.destroy()
    }

    override fun show(activity: Activity) {
        AdLog.logError("[Taku] KsSelfRenderDialogAdapter.show() called")
        // Each of the core's three callbacks maps to one interstitial impression event; when
        // mImpressListener is null, the events are only logged.
        interstitialManager.showAd(activity, object : ShowListener {
            override fun onShow() {
                AdLog.logError("[Taku] KsSelfRenderDialogAdapter -> onInterstitialAdShow()")
                mImpressListener?.onInterstitialAdShow()
            }

            override fun onClick() {
                AdLog.logError("[Taku] KsSelfRenderDialogAdapter -> onInterstitialAdClicked()")
                mImpressListener?.onInterstitialAdClicked()
            }

            override fun onClose() {
                AdLog.logError("[Taku] KsSelfRenderDialogAdapter -> onInterstitialAdClose()")
                mImpressListener?.onInterstitialAdClose()
            }
        })
    }

    /**
     * 验证服务器配置参数
     */
    private fun validateServerExtra(serverExtra: Map<String, Any>): Boolean {
        // A missing or non-String value becomes empty and fails the check. appId is assigned
        // before slot_id is read, so a failing slot_id still leaves the new appId stored.
        appId = serverExtra["app_id"] as? String ?: ""
        if (appId.isEmpty()) {
            AdLog.logError("[Taku] KsSelfRenderDialogAdapter -> onAdLoadError(app_id 为空)")
            mLoadListener?.onAdLoadError("0", "app_id is empty")
            return false
        }
        slotId = serverExtra["slot_id"] as? String ?: ""
        if (slotId.isEmpty()) {
            AdLog.logError("[Taku] KsSelfRenderDialogAdapter -> onAdLoadError(slot_id 为空)")
            mLoadListener?.onAdLoadError("0", "slot_id is empty")
            return false
        }
        AdLog.logError("[Taku] KsSelfRenderDialogAdapter 参数: appId=$appId, slotId=$slotId")
        return true
    }

    /**
     * 加载广告
     */
    private fun loadAd(activity: Activity) {
        // The plain load path uses ecpm only in the log. The Int code is passed on as text, and a
        // null errorMsg becomes an empty string.
        interstitialManager.loadAd(activity, slotId, object : AdLoadListener {
            override fun onLoaded(ecpm: Double) {
                AdLog.logError("[Taku] KsSelfRenderDialogAdapter -> onAdCacheLoaded(ecpm=$ecpm)")
                mLoadListener?.onAdCacheLoaded()
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                AdLog.logError("[Taku] KsSelfRenderDialogAdapter -> onAdLoadError(code=$errorCode, msg=$errorMsg)")
                mLoadListener?.onAdLoadError(errorCode.toString(), errorMsg ?: "")
            }
        })
    }

    /**
     * 开始竞价
     */
    private fun startBidding(activity: Activity, listener: ATBiddingListener) {
        // Bidding runs the same load and prices it from ecpm divided by 100, so an ecpm of 1500
        // bids 15.0 with the RMB currency constant.
        interstitialManager.loadAd(activity, slotId, object : AdLoadListener {
            override fun onLoaded(ecpm: Double) {
                token = UUID.randomUUID().toString()
                val price = ecpm / 100.0
                val currency = ATAdConst.CURRENCY.RMB
                
                AdLog.logError("[Taku] KsSelfRenderDialogAdapter Bidding成功: price=$price, currency=$currency, token=$token")
                listener.onC2SBiddingResultWithCache(
                    ATBiddingResult.success(price, token, null, currency),
                    null
                )
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                AdLog.logError("[Taku] KsSelfRenderDialogAdapter Bidding失败: code=$errorCode, msg=$errorMsg")
                // errorMsg goes straight into the string, so a null message appears as the text
                // null.
                listener.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("加载失败: $errorMsg"),
                    null
                )
            }
        })
    }
}
