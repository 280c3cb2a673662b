/*
 * Initialises GDTAdSdk for a custom mediation network and answers the mediation SDK's token and
 * info queries. initializeADN reads and sets the shared InitFlag.instance.initialized flag, so
 * only a call that finds the SDK present and the flag false starts init on AdExecutor. initSdk
 * runs initWithoutStart, then start. On start success it defers to AdSdk2.checkInitFinish with an
 * InitFinishCallback, which calls callInitSuccess. A start failure or any thrown error clears the
 * flag again. getBiddingToken and getSdkInfo each run their GDTAdSdk query on a new single-thread
 * executor and block until it ends.
 */
package pro.elrevio.ad.gmadapter.ylh_self

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.status.SDKStatus
import pro.elrevio.ad.AdSdk2
import pro.elrevio.ad.gmadapter.AdExecutor
import pro.elrevio.ad.gmadapter.InitFlag
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.util.AdSdkDetector
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class YlhSelfInitAdapter : MediationCustomInitLoader() {

    override fun getBiddingToken(context: Context, extra: Map<String, Any>): String {
        AdLog.logDebug("[GM] YlhSelfInitAdapter.getBiddingToken() called")
        // A new single-thread executor runs getBuyerToken, and future.get() blocks this call until
        // the token query returns or throws.
        val future = Executors.newSingleThreadExecutor().submit(Callable<String> { getBuyerToken() })
        try {
            return future.get() as String
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e2: InterruptedException) {
            e2.printStackTrace()
        }
        // Reached only when the task threw or the wait was interrupted, so callers get an empty
        // token in those cases.
        return ""
    }

    override fun getNetworkSdkVersion(): String {
        AdLog.logDebug("[GM] YlhSelfInitAdapter.getNetworkSdkVersion() called")
        return SDKStatus.getIntegrationSDKVersion()
    }

    override fun getSdkInfo(context: Context, extra: Map<String, Any>): String {
        AdLog.logDebug("[GM] YlhSelfInitAdapter.getSdkInfo() called")
        // slot_id is read inside the task. A missing key passes null to getSDKInfo, while a
        // non-String value throws there and leads to the empty-string return.
        val future = Executors.newSingleThreadExecutor().submit(Callable<String> { getSlotSdkInfo(extra) })
        try {
            return future.get() as String
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e2: InterruptedException) {
            e2.printStackTrace()
        }
        return ""
    }

    override fun initializeADN(context: Context, mediationCustomInitConfig: MediationCustomInitConfig, localExtra: Map<String, Any>) {
        AdLog.logDebug("[GM] YlhSelfInitAdapter.initializeADN() called, appId=${mediationCustomInitConfig.getAppId()}")
        val checkGdtExist = AdSdkDetector.isGdtAvailable()
        // In this class the flag is set true before init begins and cleared only on start failure
        // or a thrown error.
        val alreadyInited = InitFlag.instance.initialized.get()
        AdLog.logDebug("[GM] YlhSelfInitAdapter checkGdtExist=$checkGdtExist, alreadyInited=$alreadyInited")
        if (checkGdtExist && !alreadyInited) {
            // The flag is set before the async init starts; a failed init lowers it again.
            InitFlag.instance.initialized.set(true)
            AdExecutor.execute {
                initSdk(context, mediationCustomInitConfig, this)
            }
        } else {
            // A skipped call reports neither init success nor failure to the mediation SDK.
            AdLog.logDebug("[GM] YlhSelfInitAdapter 跳过初始化: gdtExist=$checkGdtExist, alreadyInited=$alreadyInited")
        }
    }

    companion object {
        private fun getBuyerToken(): String {
            // Runs on the executor thread started by getBiddingToken and passes null to
            // getBuyerId.
            return GDTAdSdk.getGDTAdManger().getBuyerId(null)
        }

        private fun getSlotSdkInfo(localExtra: Map<String, Any>): String {
            return GDTAdSdk.getGDTAdManger().getSDKInfo(localExtra["slot_id"] as String?)
        }

        private fun initSdk(context2: Context, config: MediationCustomInitConfig, adapter: YlhSelfInitAdapter) {
            try {
                AdLog.logDebug("[GM] YlhSelfInitAdapter calling GDTAdSdk.initWithoutStart()")
                // The mediation config's app id is registered first, and start is called
                // afterwards with a listener that decides the outcome.
                GDTAdSdk.initWithoutStart(context2, config.getAppId())
                AdLog.logDebug("[GM] YlhSelfInitAdapter calling GDTAdSdk.start()")
                GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                    override fun onStartFailed(e: Exception?) {
                        AdLog.logException("[GM] YlhSelfInitAdapter GDTAdSdk.start() -> onStartFailed: ${e?.message}", e)
                        // Clearing the flag lets a later initializeADN call start init again.
                        InitFlag.instance.initialized.set(false)
                    }

                    override fun onStartSuccess() {
                        AdLog.logDebug("[GM] YlhSelfInitAdapter GDTAdSdk.start() -> onStartSuccess()")
                        // Success is not reported here. InitFinishCallback calls callInitSuccess
                        // only once AdSdk2 signals that init has finished.
                        AdSdk2.checkInitFinish(InitFinishCallback(adapter))
                    }
                })
            } catch (e: Throwable) {
                AdLog.logException("[GM] YlhSelfInitAdapter SDK初始化异常: ${e.message}", e)
                // A throw from either step also clears the flag, and no init callback reaches the
                // mediation SDK.
                InitFlag.instance.initialized.set(false)
            }
        }
    }
}
