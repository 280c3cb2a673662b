/*
 * Starts the ad network SDK for the mediation layer and answers its bidding-token, SDK-info and
 * version queries. initializeADN acts only when AdSdkDetector reports the SDK present and the
 * shared InitFlag is still false. It then raises the flag and, through AdExecutor, runs startSdk,
 * which calls initWithoutStart and then start. The adapter reports callInitSuccess only after
 * start succeeds and AdSdk's init-finish listener fires; a start failure or any Throwable lowers
 * the flag. The buyer id and SDK info are each fetched on a new single-thread executor while the
 * caller waits, and any failure gives an empty string.
 */
package pro.elrevio.ad.gmadapter.ylh_template

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.status.SDKStatus
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.gmadapter.AdExecutor
import pro.elrevio.ad.gmadapter.InitFlag
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.util.AdSdkDetector

/**
 * 优量汇 SDK 初始化 Adapter
 */
class YlhTemplateInitAdapter : MediationCustomInitLoader() {

    companion object {
        private const val TAG = "YlhTemplateInitAdapter"

        /**
         * Requests the buyer id with a null argument; the result becomes the bidding token.
         */
        private fun fetchBuyerId(): String {
            return GDTAdSdk.getGDTAdManger().getBuyerId(null)
        }

        /**
         * A missing "slot_id" key gives null, which is passed on as is. A value that is not a
         * String throws ClassCastException inside the Callable, which reaches getSdkInfo as an
         * ExecutionException and yields "".
         */
        private fun fetchSdkInfo(extra: Map<String, Any>): String {
            val slotId = extra["slot_id"] as String?
            return GDTAdSdk.getGDTAdManger().getSDKInfo(slotId)
        }

        /**
         * Kept in the companion, so the adapter instance is passed in to let the success callback
         * reach callInitSuccess.
         */
        private fun startSdk(context: Context, config: MediationCustomInitConfig, adapter: YlhTemplateInitAdapter) {
            try {
                AdLog.logDebug("[GM] YlhTemplateInitAdapter calling GDTAdSdk.initWithoutStart()")
                // initWithoutStart must come before start; both take the context and appId
                // supplied by the mediation config.
                GDTAdSdk.initWithoutStart(context, config.appId)
                AdLog.logDebug("[GM] YlhTemplateInitAdapter calling GDTAdSdk.start()")
                GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                    override fun onStartFailed(e: Exception?) {
                        AdLog.logException("[GM] YlhTemplateInitAdapter GDTAdSdk.start() -> onStartFailed: ${e?.message}", e)
                        // Lowering the flag lets a later initializeADN call attempt the start
                        // again.
                        InitFlag.initialized.set(false)
                    }

                    override fun onStartSuccess() {
                        AdLog.logDebug("[GM] YlhTemplateInitAdapter GDTAdSdk.start() -> onStartSuccess()")
                        // Start success alone is not reported: callInitSuccess waits until AdSdk's
                        // init-finish listener runs.
                        AdSdk.SdkInitHelper.addInitFinishListener(
                            object : AdSdk.AdSdkInitCallbacks.InitFinishListener {
                                override fun onFinish() {
                                    AdLog.logDebug("[GM] YlhTemplateInitAdapter AdSdk.checkInitFinish() -> onFinish()")
                                    AdLog.logDebug("[GM] YlhTemplateInitAdapter -> callInitSuccess()")
                                    adapter.callInitSuccess()
                                }
                            },
                        )
                    }
                })
            } catch (e: Throwable) {
                AdLog.logException("[GM] YlhTemplateInitAdapter SDK初始化异常: ${e.message}", e)
                InitFlag.initialized.set(false)
            }
        }
    }

    override fun getBiddingToken(context: Context, extra: Map<String, Any>): String {
        AdLog.logDebug("[GM] YlhTemplateInitAdapter.getBiddingToken() called")
        // get() below waits for the fetch with no timeout, so the calling thread blocks until the
        // buyer id returns.
        val future = Executors.newSingleThreadExecutor().submit(Callable { fetchBuyerId() })
        return try {
            future.get()
        } catch (e: ExecutionException) {
            // ExecutionException wraps any exception thrown by fetchBuyerId, and each failure is
            // turned into an empty token.
            e.printStackTrace()
            ""
        } catch (e: InterruptedException) {
            e.printStackTrace()
            ""
        }
    }

    override fun getNetworkSdkVersion(): String {
        AdLog.logDebug("[GM] YlhTemplateInitAdapter.getNetworkSdkVersion() called")
        return SDKStatus.getIntegrationSDKVersion()
    }

    override fun getSdkInfo(context: Context, extra: Map<String, Any>): String {
        AdLog.logDebug("[GM] YlhTemplateInitAdapter.getSdkInfo() called")
        // Same blocking pattern as getBiddingToken: a new executor runs the fetch, and any failure
        // returns "".
        val future = Executors.newSingleThreadExecutor().submit(Callable { fetchSdkInfo(extra) })
        return try {
            future.get()
        } catch (e: ExecutionException) {
            e.printStackTrace()
            ""
        } catch (e: InterruptedException) {
            e.printStackTrace()
            ""
        }
    }

    override fun initializeADN(context: Context, config: MediationCustomInitConfig, extra: Map<String, Any>) {
        AdLog.logDebug("[GM] YlhTemplateInitAdapter.initializeADN() called, appId=${config.appId}")
        val sdkExist = AdSdkDetector.isGdtAvailable()
        // InitFlag.initialized is shared state, so once it is true, further calls from any adapter
        // instance skip the start.
        val alreadyInited = InitFlag.initialized.get()
        AdLog.logDebug("[GM] YlhTemplateInitAdapter checkGdtExist=$sdkExist, alreadyInited=$alreadyInited")
        if (sdkExist && !alreadyInited) {
            // The flag is set before the async start; a failed start lowers it again so a later
            // call retries.
            InitFlag.initialized.set(true)
            // The start runs off this call through AdExecutor, so initializeADN returns before the
            // SDK has finished starting.
            AdExecutor.execute { startSdk(context, config, this) }
        } else {
            AdLog.logDebug("[GM] YlhTemplateInitAdapter 跳过初始化: gdtExist=$sdkExist, alreadyInited=$alreadyInited")
        }
    }
}
