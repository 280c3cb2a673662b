/*
 * Initializes the GDT SDK for ToBid custom adapters and reports the outcome through
 * callInitSuccess or callInitFail. initializeADN fails at once when AdSdkDetector finds no SDK and
 * succeeds at once when the shared InitFlag is already raised; otherwise it hands initSdk to
 * AdExecutor. initSdk reads appId from the JSON in serverExtra's custom_info, raises InitFlag,
 * then calls GDTAdSdk.initWithoutStart and start. A failed start, or any thrown error, lowers the
 * flag and reports failure. A successful start only registers an SdkInitFinishHandler with
 * AdSdk2.SdkInitHelper, whose onFinish calls callInitSuccess.
 */
package pro.elrevio.ad.tobidadapter.ylh_template

import android.content.Context
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.status.SDKStatus
import com.windmill.sdk.WindMillError
import com.windmill.sdk.custom.WMCustomAdapterProxy
import org.json.JSONObject
import pro.elrevio.ad.AdSdk2
import pro.elrevio.ad.gmadapter.AdExecutor
import pro.elrevio.ad.gmadapter.InitFlag
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.util.AdSdkDetector

/**
 * The proxy passes itself to initSdk and SdkInitFinishHandler so they can report init results back
 * through it.
 */
class TobidYlhTemplateProxy : WMCustomAdapterProxy() {

    override fun getNetworkSdkVersion(): String {
        AdLog.logError("[TB] TobidYlhTemplateProxy.getNetworkSdkVersion() called")
        // Any exception from the SDK status query is swallowed, and the version is returned as the
        // string unknown.
        return try {
            SDKStatus.getIntegrationSDKVersion()
        } catch (e: Exception) {
            "unknown"
        }
    }

    override fun baseOnToBidCustomAdapterVersion(): Int = 2

    override fun initializeADN(context: Context, serverExtra: Map<String, Any>) {
        AdLog.logError("[TB] TobidYlhTemplateProxy.initializeADN() called, context=$context, serverExtra=$serverExtra")
        AdLog.logError("TobidYlhTemplateProxy: 开始初始化")

        // InitFlag.initialized is shared state that initSdk also writes. The SDK check comes
        // first, so a missing SDK fails even when the flag is set.
        val checkGdtExist = AdSdkDetector.isGdtAvailable()
        val alreadyInit = InitFlag.initialized.get()
        AdLog.logError("[TB] TobidYlhTemplateProxy checkGdtExist=$checkGdtExist, alreadyInited=$alreadyInit")

        when {
            !checkGdtExist -> {
                AdLog.logError("[TB] TobidYlhTemplateProxy -> callInitFail(error=未集成优量汇sdk)")
                callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "未集成优量汇sdk")
            }
            // Because initSdk raises the flag before start answers, this branch also reports
            // success while an earlier start is still pending.
            alreadyInit -> {
                AdLog.logError("TobidYlhTemplateProxy: 优量汇SDK已初始化")
                AdLog.logError("[TB] TobidYlhTemplateProxy -> callInitSuccess()")
                callInitSuccess()
            }
            else -> {
                // This method returns without a result; the outcome is reported later from initSdk
                // or its listeners.
                AdExecutor.execute { initSdk(serverExtra, this@TobidYlhTemplateProxy, context) }
            }
        }
    }

    /** Handles init-finish by notifying that init is complete. */
    private class SdkInitFinishHandler(private val proxy: TobidYlhTemplateProxy) :
        AdSdk2.SdkInitHelper.InitFinishListener {
        /**
         * Reached only after a successful start, once AdSdk2.SdkInitHelper signals that its own
         * init finished. This is the only success report after a fresh init.
         */
        override fun onFinish() {
            AdLog.logError("[TB] TobidYlhTemplateProxy AdSdk.checkInitFinish() -> onFinish()")
            AdLog.logError("[TB] TobidYlhTemplateProxy -> callInitSuccess()")
            proxy.callInitSuccess()
        }
    }

    /**
     * Privacy changes are only logged; nothing is forwarded to the SDK.
     */
    override fun notifyPrivacyStatusChange() {
        AdLog.logError("TobidYlhTemplateProxy: notifyPrivacyStatusChange()")
    }

    private companion object {
        fun initSdk(map: Map<String, Any>, proxy: TobidYlhTemplateProxy, context: Context) {
            try {
                // A missing or non-String custom_info gives null, which leads to an empty appId
                // below.
                val customInfo = map["custom_info"] as? String
                AdLog.logError("TobidYlhTemplateProxy: customInfo=$customInfo")

                val appId = if (customInfo != null) {
                    try {
                        // Example: {"appId":"123"} gives "123". An object without appId gives the
                        // empty default, and malformed JSON is caught and also gives an empty
                        // string.
                        JSONObject(customInfo).optString("appId", "")
                    } catch (e: Exception) {
                        AdLog.logError("TobidYlhTemplateProxy: 解析customInfo失败 - ${e.message}")
                        ""
                    }
                } else ""

                // Fails before the flag is touched, so an empty appId leaves InitFlag lowered and
                // a later initializeADN tries again.
                if (appId.isEmpty()) {
                    AdLog.logError("[TB] TobidYlhTemplateProxy -> callInitFail(error=优量汇appId为空)")
                    proxy.callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "优量汇appId为空")
                    return
                }

                AdLog.logError("TobidYlhTemplateProxy: 开始初始化优量汇SDK, appId=$appId")
                // The flag is set before start() returns; a failed start lowers it again so a later
                // initializeADN retries.
                InitFlag.initialized.set(true)

                AdLog.logError("[TB] TobidYlhTemplateProxy calling GDTAdSdk.initWithoutStart()")
                // The appId is registered here, before start is called below.
                GDTAdSdk.initWithoutStart(context, appId)

                AdLog.logError("[TB] TobidYlhTemplateProxy calling GDTAdSdk.start()")
                GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                    override fun onStartFailed(error: Exception?) {
                        AdLog.logException("[TB] TobidYlhTemplateProxy GDTAdSdk.start() -> onStartFailed: ${error?.message}", error)
                        // Lowered so that the alreadyInit branch in initializeADN stops reporting
                        // success for a start that failed.
                        InitFlag.initialized.set(false)
                        val msg = "优量汇SDK初始化失败: ${error?.message}"
                        AdLog.logError("TobidYlhTemplateProxy: $msg")
                        AdLog.logError("[TB] TobidYlhTemplateProxy -> callInitFail(error=$msg)")
                        proxy.callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, msg)
                    }

                    override fun onStartSuccess() {
                        AdLog.logError("[TB] TobidYlhTemplateProxy GDTAdSdk.start() -> onStartSuccess()")
                        AdLog.logError("TobidYlhTemplateProxy: 优量汇SDK初始化成功")
                        // No success is reported yet; the handler waits for AdSdk2's init-finish
                        // signal before calling callInitSuccess.
                        AdSdk2.SdkInitHelper.addInitFinishListener(SdkInitFinishHandler(proxy))
                    }
                })

            } catch (e: Throwable) {
                AdLog.logException("[TB] TobidYlhTemplateProxy SDK初始化异常: ${e.message}", e)
                // Catching Throwable means errors as well as exceptions from JSON handling,
                // initWithoutStart or start reset the flag and report failure.
                InitFlag.initialized.set(false)
                val msg = "TobidYlhTemplateProxy: 初始化失败 - ${e.message}"
                AdLog.logException(msg, e)
                AdLog.logError("[TB] TobidYlhTemplateProxy -> callInitFail(error=$msg)")
                proxy.callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, msg)
            }
        }
    }
}
