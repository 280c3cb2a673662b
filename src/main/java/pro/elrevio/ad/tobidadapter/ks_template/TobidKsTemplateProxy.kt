/*
 * Registers the Kuaishou SDK with ToBid. It reports adapter contract version 2 and the SDK
 * version. initializeADN first confirms the SDK is integrated, and reports success at once if
 * KsAdSDK says it is already initialized. Otherwise it hands initKsSdk to AdExecutor. initKsSdk
 * reads the appId from the custom_info JSON, then initializes and starts KsAdSDK. It reports
 * success only when AdSdk2.SdkInitHelper calls its finish listener. Every failure path ends in
 * callInitFail on the same proxy instance.
 */
package pro.elrevio.ad.tobidadapter.ks_template

import android.content.Context

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.windmill.sdk.WindMillError
import com.windmill.sdk.custom.WMCustomAdapterProxy

import org.json.JSONObject

import pro.elrevio.ad.AdSdk2
import pro.elrevio.ad.gmadapter.AdExecutor
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.util.AdSdkDetector

/**
 * 快手SDK代理
 * 
 * 继承自 WMCustomAdapterProxy，负责快手SDK的初始化和管理
 */
class TobidKsTemplateProxy: WMCustomAdapterProxy() {

    /**
     * 返回适配器所基于的ToBid自定义适配器版本
     * 当前项目使用ToBid自定义适配器版本2
     */
    override fun baseOnToBidCustomAdapterVersion(): Int {
        // ToBid uses this number to pick which custom adapter contract it applies to this proxy.
        return 2
    }

    /**
     * 获取网络SDK版本号
     */
    override fun getNetworkSdkVersion(): String {
        AdLog.logError("[TB] TobidKsTemplateProxy.getNetworkSdkVersion() called")
        return KsAdSDK.getSDKVersion()
    }

    /**
     * 通知ADN（Ad Network，广告网络）隐私授权状态变更
     */
    override fun notifyPrivacyStatusChange() {
        // The change is only logged; nothing is passed on to the Kuaishou SDK here.
        AdLog.logError("TobidKsTemplateProxy: notifyPrivacyStatusChange()")
    }

    /**
     * 初始化ADN（Ad Network，广告网络）SDK
     * 
     * @param context 初始化广告SDK的上下文
     * @param serverExtra 初始化所需的配置信息
     */
    override fun initializeADN(context: Context, serverExtra: Map<String, Any>) {
        AdLog.logError("[TB] TobidKsTemplateProxy.initializeADN() called, context=$context, serverExtra=$serverExtra")
        // 检测是否集成了快手SDK
        if (!AdSdkDetector.isKsAvailable()) {
            // Failing here returns before any KsAdSDK call is made.
            AdLog.logError("[TB] TobidKsTemplateProxy -> callInitFail(error=未集成快手sdk)")
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "未集成快手sdk")
            return
        }
        
        // 检测是否已经初始化SDK，如果已初始化则直接返回成功
        if (KsAdSDK.haseInit()) {
            AdLog.logError("TobidKsTemplateProxy: 快手SDK已初始化")
            AdLog.logError("[TB] TobidKsTemplateProxy -> callInitSuccess()")
            callInitSuccess()
            return
        }
        
        // 使用 AdExecutor 执行SDK初始化
        AdExecutor.execute {
            initKsSdk(
                serverExtra,
                this,
                context
            )
        }
    }
    
    /**
     * The init routine lives in the companion object and so has no implicit proxy. The proxy is
     * passed in explicitly so it can report the result.
     */
    companion object {
        /**
         * 初始化快手SDK
         * 这里才是真正初始化快手SDK的地方
         */
        private fun initKsSdk(
            map: Map<String, Any>,
            ksntProxy: TobidKsTemplateProxy,
            context: Context
        ) {
            try {
                // custom_info must be a JSON string such as {"appId":"abc"}, which gives appId
                // "abc". A missing entry, a non-String value, malformed JSON or a missing key all
                // leave appId empty.
                val customInfo = map["custom_info"] as? String
                var appId = ""
                if (customInfo != null) {
                    try {
                        val json = JSONObject(customInfo)
                        appId = json.optString("appId", "")
                    } catch (e: Exception) {
                        AdLog.logError("TobidKsTemplateProxy: 解析customInfo失败 - ${e.message}")
                    }
                }
                
                // An empty appId fails before any SDK call, with the adapter load error code.
                if (appId.isEmpty()) {
                    AdLog.logError("[TB] TobidKsTemplateProxy -> callInitFail(error=快手appId为空)")
                    ksntProxy.callInitFail(
                        WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, 
                        "快手appId为空"
                    )
                    return
                }
                
                AdLog.logError("TobidKsTemplateProxy: 开始初始化快手SDK, appId=$appId")
                
                // 构建快手SDK配置
                val sdkConfigBuilder = SdkConfig.Builder()
                    .appId(appId)
                
                // 初始化快手SDK
                KsAdSDK.init(context, sdkConfigBuilder.build())
                // init must come before start, and both run on the executor thread.
                KsAdSDK.start()
                
                // 等待AdSdk初始化完成后回调成功
                AdSdk2.SdkInitHelper.checkInitFinish(object : AdSdk2.SdkInitHelper.InitFinishListener {
                    // Success is reported only from this listener, after AdSdk2's own
                    // initialization is finished.
                    override fun onFinish() {
                        AdLog.logError("TobidKsTemplateProxy: 快手SDK初始化成功")
                        AdLog.logError("[TB] TobidKsTemplateProxy -> callInitSuccess()")
                        ksntProxy.callInitSuccess()
                    }
                })
                
            } catch (e: Throwable) {
                // Throwable is caught, not just Exception, so Errors raised by the SDK calls also
                // become an init failure with a prefixed message.
                val errorMsg = "TobidKsTemplateProxy: 初始化失败 - ${e.message}"
                AdLog.logException(errorMsg, e)
                AdLog.logError("[TB] TobidKsTemplateProxy -> callInitFail(error=$errorMsg)")
                ksntProxy.callInitFail(
                    WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, 
                    errorMsg
                )
            }
        }
    }
}
