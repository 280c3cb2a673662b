/*
 * Gives WindMill the KsAdSDK version and initializes KsAdSDK when WindMill asks for network setup.
 * initializeADN checks three cases in order. If AdSdkDetector reports the SDK as absent, it fails
 * at once. If KsAdSDK reports that it is already initialized, it succeeds at once. Otherwise it
 * hands initKsSdk to AdExecutor, passing the proxy so the companion function can call
 * callInitSuccess or callInitFail.
 */
package pro.elrevio.ad.tobidadapter.ks_self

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
 * 快手SDK代理类
 * 实现 WMCustomAdapterProxy，负责快手SDK的初始化
 */
class TobidKsSelfProxy : WMCustomAdapterProxy() {

    /**
     * 返回快手SDK版本
     */
    override fun getNetworkSdkVersion(): String {
        AdLog.logError("[TB] TobidKsSelfProxy.getNetworkSdkVersion() called")
        return KsAdSDK.getSDKVersion()
    }

    /**
     * 初始化快手广告SDK，结果通过 callInitSuccess()/callInitFail() 回调
     */
    override fun initializeADN(context: Context, serverExtra: Map<String, Any>) {
        AdLog.logError("[TB] TobidKsSelfProxy.initializeADN() called, context=$context, serverExtra=$serverExtra")
        
        // This check comes first, so no KsAdSDK method is called when AdSdkDetector reports the
        // SDK as unavailable.
        if (!AdSdkDetector.isKsAvailable()) {
            AdLog.logError("[TB] TobidKsSelfProxy -> callInitFail(error=未集成快手sdk)")
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "未集成快手sdk")
            return
        }
        // An SDK that is already initialized is reused. Success is reported synchronously and
        // initKsSdk is skipped.
        if (KsAdSDK.haseInit()) {
            AdLog.logError("TobidKsSelfProxy: 快手SDK已初始化")
            AdLog.logError("[TB] TobidKsSelfProxy -> callInitSuccess()")
            callInitSuccess()
        } else {
            // The result reaches WindMill later, through the proxy's callbacks, not through this
            // method's return.
            AdExecutor.execute {
                initKsSdk(serverExtra, this, context)
            }
        }
    }

    override fun baseOnToBidCustomAdapterVersion(): Int {
        return 2
    }

    override fun notifyPrivacyStatusChange() {
        AdLog.logError("TobidKsSelfProxy: notifyPrivacyStatusChange()")
    }

    companion object {
        /**
         * 初始化快手 SDK
         */
        private fun initKsSdk(serverExtra: Map<String, Any>, proxy: TobidKsSelfProxy, context: Context) {
            try {
                // 从 custom_info 中提取 appId
                val customInfo = serverExtra["custom_info"] as? String
                // The empty default means every missing-appId case ends at the check below and
                // fails init. That covers a missing custom_info, a non-String value, invalid JSON,
                // and JSON with no appId.
                var appId = ""
                // Parse errors are only logged here, because the empty-appId check below sends the
                // failure. For example, custom_info {"appId":"123"} yields appId 123.
                try {
                    if (customInfo != null) {
                        val jsonObject = JSONObject(customInfo)
                        appId = jsonObject.optString("appId", "")
                    }
                } catch (e: Exception) {
                    AdLog.logError("TobidKsSelfProxy: 解析customInfo失败 - ${e.message}")
                }
                
                if (appId.isEmpty()) {
                    val error = "快手appId为空"
                    AdLog.logError("[TB] TobidKsSelfProxy -> callInitFail(error=$error)")
                    proxy.callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, error)
                    return
                }

                AdLog.logError("TobidKsSelfProxy: 开始初始化快手SDK, appId=$appId")
                
                // init runs before start. If either call throws, the outer catch reports the
                // failure.
                KsAdSDK.init(context, SdkConfig.Builder().appId(appId).build())
                
                // 启动快手SDK
                KsAdSDK.start()

                // 等待初始化完成后回调
                AdSdk2.SdkInitHelper.addListener(
                    object : AdSdk2.SdkInitHelper.InitFinishListener {
                    override fun onInit() {
                        AdLog.logError("TobidKsSelfProxy: 快手SDK初始化成功")
                        AdLog.logError("[TB] TobidKsSelfProxy -> callInitSuccess()")
                        // No failure callback is registered on this listener. Once init and start
                        // succeed, success is reported only when onInit runs.
                        proxy.callInitSuccess()
                    }
                })
            } catch (e: Throwable) {
                // The catch takes Throwable rather than only Exception, so Errors raised during
                // init or start also become callInitFail.
                val msg = "TobidKsSelfProxy: 初始化失败 - ${e.message}"
                AdLog.logException(msg, e)
                AdLog.logError("[TB] TobidKsSelfProxy -> callInitFail(error=$msg)")
                proxy.callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, msg)
            }
        }
    }
}
