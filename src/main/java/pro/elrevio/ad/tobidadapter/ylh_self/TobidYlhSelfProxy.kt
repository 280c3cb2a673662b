/*
 * Registers the Tencent GDT SDK with ToBid. It reports adapter contract version 2 and the
 * integrated SDK version. Whether the SDK is initialized is tracked in the shared flag
 * InitFlag.instance.initialized, not by asking the SDK. initializeADN fails if the SDK is absent
 * and reports success at once if the flag is already set. Otherwise it runs initYlhSdk on
 * AdExecutor. That routine sets the flag, then calls initWithoutStart and start. It clears the
 * flag again on start failure or on any Throwable, so a later initializeADN call tries again.
 */
package pro.elrevio.ad.tobidadapter.ylh_self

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
 * 优量汇SDK代理
 * 
 * 继承自 WMCustomAdapterProxy，负责优量汇SDK的初始化和管理
 */
class TobidYlhSelfProxy: WMCustomAdapterProxy() {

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
        AdLog.logError("[TB] TobidYlhSelfProxy.getNetworkSdkVersion() called")
        // Any exception while reading the version gives the string "unknown" instead of
        // propagating.
        return try {
            SDKStatus.getIntegrationSDKVersion()
        } catch (e: Exception) {
            "unknown"
        }
    }

    /**
     * 通知ADN（Ad Network，广告网络）隐私授权状态变更
     */
    override fun notifyPrivacyStatusChange() {
        // The change is only logged; nothing is passed on to the GDT SDK here.
        AdLog.logError("TobidYlhSelfProxy: notifyPrivacyStatusChange()")
    }

    /**
     * 初始化ADN（Ad Network，广告网络）SDK
     * 
     * @param context 初始化广告SDK的上下文
     * @param serverExtra 初始化所需的配置信息
     */
    override fun initializeADN(context: Context, serverExtra: Map<String, Any>) {
        AdLog.logError("[TB] TobidYlhSelfProxy.initializeADN() called, context=$context, serverExtra=$serverExtra")
        AdLog.logError("TobidYlhSelfProxy: 开始初始化")
        
        // 检测是否集成了优量汇SDK
        val checkGdtExist = AdSdkDetector.isGdtAvailable()
        // The flag is read once, before the availability check is acted on, and both values are
        // logged together.
        val isInitialized = InitFlag.instance.initialized.get()
        AdLog.logError("[TB] TobidYlhSelfProxy checkGdtExist=$checkGdtExist, alreadyInited=$isInitialized")
        
        // A missing SDK fails first, even if the flag is set.
        if (!checkGdtExist) {
            AdLog.logError("[TB] TobidYlhSelfProxy -> callInitFail(error=未集成优量汇sdk)")
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, "未集成优量汇sdk")
            return
        }
        
        // 检测是否已经初始化SDK，如果已初始化则直接返回成功
        if (isInitialized) {
            AdLog.logError("TobidYlhSelfProxy: 优量汇SDK已初始化")
            AdLog.logError("[TB] TobidYlhSelfProxy -> callInitSuccess()")
            callInitSuccess()
            return
        }
        
        // 使用 AdExecutor 执行SDK初始化
        AdExecutor.execute {
            initYlhSdk(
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
         * 初始化优量汇SDK
         * 这里才是真正初始化优量汇SDK的地方
         */
        private fun initYlhSdk(
            serverExtra: Map<String, Any>,
            ylhProxy: TobidYlhSelfProxy,
            context: Context
        ) {
            try {
                // custom_info must be a JSON string such as {"appId":"abc"}, which gives appId
                // "abc". A missing entry, a non-String value, malformed JSON or a missing key all
                // leave appId empty.
                val customInfo = serverExtra["custom_info"] as? String
                AdLog.logError("TobidYlhSelfProxy: customInfo=$customInfo")
                
                var appId = ""
                if (customInfo != null) {
                    try {
                        val json = JSONObject(customInfo)
                        appId = json.optString("appId", "")
                    } catch (e: Exception) {
                        AdLog.logError("TobidYlhSelfProxy: 解析customInfo失败 - ${e.message}")
                    }
                }
                
                // An empty appId fails before the flag is set, so the flag stays false and a later
                // initializeADN call retries.
                if (appId.isEmpty()) {
                    AdLog.logError("[TB] TobidYlhSelfProxy -> callInitFail(error=优量汇appId为空)")
                    ylhProxy.callInitFail(
                        WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, 
                        "优量汇appId为空"
                    )
                    return
                }
                
                AdLog.logError("TobidYlhSelfProxy: 开始初始化优量汇SDK, appId=$appId")
                
                // 标记优量汇SDK已开始初始化
                InitFlag.instance.initialized.set(true)
                
                // initWithoutStart must come before start. Both run after the flag has already
                // been set to true.
                AdLog.logError("[TB] TobidYlhSelfProxy calling GDTAdSdk.initWithoutStart()")
                GDTAdSdk.initWithoutStart(context, appId)
                
                AdLog.logError("[TB] TobidYlhSelfProxy calling GDTAdSdk.start()")
                // The start outcome arrives through this listener, and only that outcome decides
                // which init callback is sent.
                GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                    override fun onStartFailed(e: Exception?) {
                        AdLog.logException("[TB] TobidYlhSelfProxy GDTAdSdk.start() -> onStartFailed: ${e?.message}", e)
                        // The flag is cleared so that the next initializeADN call runs
                        // initialization again instead of reporting success.
                        InitFlag.instance.initialized.set(false)
                        val errorMsg = "优量汇SDK初始化失败: ${e?.message}"
                        AdLog.logError("TobidYlhSelfProxy: $errorMsg")
                        AdLog.logError("[TB] TobidYlhSelfProxy -> callInitFail(error=$errorMsg)")
                        ylhProxy.callInitFail(
                            WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode,
                            errorMsg
                        )
                    }

                    override fun onStartSuccess() {
                        AdLog.logError("[TB] TobidYlhSelfProxy GDTAdSdk.start() -> onStartSuccess()")
                        AdLog.logError("TobidYlhSelfProxy: 优量汇SDK初始化成功")
                        // 等待AdSdk初始化完成后回调成功
                        AdSdk2.SdkInitHelper.checkInitFinish(object : AdSdk2.SdkInitHelper.InitFinishListener {
                            override fun onFinish() {
                                AdLog.logError("[TB] TobidYlhSelfProxy AdSdk.checkInitFinish() -> onFinish()")
                                AdLog.logError("[TB] TobidYlhSelfProxy -> callInitSuccess()")
                                ylhProxy.callInitSuccess()
                            }
                        })
                    }
                })
            } catch (e: Throwable) {
                AdLog.logException("[TB] TobidYlhSelfProxy SDK初始化异常: ${e.message}", e)
                // Any Throwable from parsing or from the SDK calls clears the flag. It is then
                // reported as an init failure with a prefixed message.
                InitFlag.instance.initialized.set(false)
                val errorMsg = "TobidYlhSelfProxy: 初始化失败 - ${e.message}"
                AdLog.logException(errorMsg, e)
                AdLog.logError("[TB] TobidYlhSelfProxy -> callInitFail(error=$errorMsg)")
                ylhProxy.callInitFail(
                    WindMillError.ERROR_AD_ADAPTER_LOAD.errorCode, 
                    errorMsg
                )
            }
        }
    }
}
