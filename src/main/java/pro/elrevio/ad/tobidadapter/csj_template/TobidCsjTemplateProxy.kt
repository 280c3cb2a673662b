/*
 * Initializes TTAdSdk for ToBid custom adapters. initializeADN fails at once when the SDK is not
 * detected and succeeds at once when it is already ready. Otherwise initSdk runs on AdExecutor,
 * reads appId from the custom_info JSON, builds a mediation-enabled TTAdConfig, then calls init
 * and start. Success is reported only once start succeeds and AdSdk2 signals, through
 * SdkInitListener, that its config is loaded.
 */
package pro.elrevio.ad.tobidadapter.csj_template

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.windmill.sdk.WindMillError
import com.windmill.sdk.custom.WMCustomAdapterProxy
import org.json.JSONObject
import pro.elrevio.ad.AdSdk2
import pro.elrevio.ad.gmadapter.AdExecutor
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.util.AdSdkDetector

/**
 * 聚合模版渲染代理
 *
 * 职责：
 * 1. 穿山甲SDK初始化
 * 2. 获取SDK版本信息
 * 3. 隐私状态变化通知
 */
class TobidCsjTemplateProxy : WMCustomAdapterProxy() {

    override fun baseOnToBidCustomAdapterVersion(): Int = 2

    override fun getNetworkSdkVersion(): String {
        AdLog.logError("[TB] TobidCsjTemplateProxy.getNetworkSdkVersion() called")
        return try {
            // Falls back to "unknown" when the manager or its version is null, or when the call
            // throws an Exception.
            TTAdSdk.getAdManager()?.sdkVersion ?: "unknown"
        } catch (e: Exception) {
            AdLog.logError("TobidCsjTemplateProxy: 获取SDK版本失败 - ${e.message}")
            "unknown"
        }
    }

    override fun initializeADN(context: Context, serverExtra: Map<String, Any>) {
        AdLog.logError("[TB] TobidCsjTemplateProxy.initializeADN() called, context=$context, serverExtra=$serverExtra")

        // 检查 SDK 是否可用
        if (!AdSdkDetector.isTtAvailable()) {
            AdLog.logError("[TB] TobidCsjTemplateProxy -> callInitFail(error=未集成穿山甲sdk)")
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "未集成穿山甲sdk")
            return
        }

        // 如果SDK已经初始化，直接回调成功
        if (TTAdSdk.isSdkReady()) {
            // An already-ready SDK skips appId parsing and the wait for AdSdk2's config.
            AdLog.logError("TobidCsjTemplateProxy: 穿山甲SDK已初始化")
            AdLog.logError("[TB] TobidCsjTemplateProxy -> callInitSuccess()")
            callInitSuccess()
            return
        }

        // 交由AdExecutor执行初始化
        AdExecutor.execute {
            // The proxy is passed explicitly so initSdk can report back from inside the executor
            // task.
            initSdk(serverExtra, this, context)
        }
    }

    private fun initSdk(map: Map<String, Any>, proxy: TobidCsjTemplateProxy, context: Context) {
        try {
            // 从 customInfo 中解析 appId
            val appId = (map["custom_info"] as? String)?.let { customInfoStr ->
                try {
                    // custom_info must be a JSON object string, e.g. {"appId":"5001"} yields
                    // "5001"; malformed JSON or a missing key yields "".
                    JSONObject(customInfoStr).optString("appId", "")
                } catch (e: Exception) {
                    AdLog.logError("TobidCsjTemplateProxy: 解析customInfo失败 - ${e.message}")
                    ""
                }
            } ?: ""

            // Empty covers a missing custom_info, a non-String value, bad JSON and a blank appId.
            if (appId.isNullOrEmpty()) {
                val error = "穿山甲appId为空，请在ToBid后台配置customInfo"
                AdLog.logError("[TB] TobidCsjTemplateProxy -> callInitFail(error=穿山甲appId为空)")
                proxy.callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, error)
                return
            }

            AdLog.logError("TobidCsjTemplateProxy: 开始初始化穿山甲SDK, appId=$appId")

            val config = TTAdConfig.Builder()
                .appId(appId)
                .useMediation(true)
                .build()
            // init gets the application context, so the SDK holds no reference to the calling
            // Activity.
            TTAdSdk.init(context.applicationContext, config)
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() {
                    AdLog.logError("TobidCsjTemplateProxy: 穿山甲SDK初始化成功")
                    // Start success alone does not report init success; callInitSuccess waits for
                    // AdSdk2's config-loaded signal.
                    AdSdk2.registerFinishListener(SdkInitListener(proxy))
                }

                override fun fail(code: Int, msg: String?) {
                    val error = "穿山甲SDK初始化失败: code=$code, msg=$msg"
                    AdLog.logError("TobidCsjTemplateProxy: $error")
                    AdLog.logError("[TB] TobidCsjTemplateProxy -> callInitFail(error=$error)")
                    // The SDK's own failure code is forwarded, not the generic load code.
                    proxy.callInitFail(code, error)
                }
            })
        } catch (t: Throwable) {
            // Catching Throwable turns Errors from init or start into callInitFail as well.
            val error = "TobidCsjTemplateProxy: 初始化异常 - ${t.message}"
            AdLog.logException(error, t)
            AdLog.logError("[TB] TobidCsjTemplateProxy -> callInitFail(error=$error)")
            proxy.callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, error)
        }
    }

    override fun notifyPrivacyStatusChange() {
        // 仅记录日志
        AdLog.logError("TobidCsjTemplateProxy: notifyPrivacyStatusChange()")
    }

    /**
     * AdSdk配置加载完成监听器
     */
    private class SdkInitListener(
        private val proxy: TobidCsjTemplateProxy
    ) : AdSdk2.Companion.InitFinishListener {
        /**
         * Reached only from the start-success path above, so this is the final step of
         * initialization.
         */
        override fun onConfigLoaded() {
            AdLog.logError("TobidCsjTemplateProxy: AdSdk配置加载完成")
            AdLog.logError("[TB] TobidCsjTemplateProxy -> callInitSuccess()")
            proxy.callInitSuccess()
        }
    }
}
