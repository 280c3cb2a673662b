/*
 * Provides the initialization hooks for the custom network in the mediation SDK. The token,
 * version and info queries return fixed strings, and initializeADN starts AdSdk2's init helper,
 * reporting success to the mediation side only when its finish listener fires.
 */
package pro.elrevio.ad.gmadapter.csj_template

import android.content.Context

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig

import pro.elrevio.ad.AdSdk2
import pro.elrevio.ad.util.AdLog

/**
 * 聚合自定义 ADN 的初始化适配器
 */
class CsjTemplateInitAdapter() : MediationCustomInitLoader() {

    //获取自定义网络的 Token
    override fun getBiddingToken(
        context: Context,
        extra: Map<String, Any>
    ): String {
        AdLog.logError("[GM] CsjTemplateInitAdapter.getBiddingToken() called")
        // This is a constant literal, the same on every call whatever the context or extra map
        // holds.
        return "biddingToken"
    }

    //获取SDK 版本号
    override fun getNetworkSdkVersion(): String {
        AdLog.logError("[GM] CsjTemplateInitAdapter.getNetworkSdkVersion() called")
        return "7.2.3.3"
    }

    // 获取 SDK的信息
    override fun getSdkInfo(
        context: Context,
        extra: Map<String, Any>
    ): String {
        AdLog.logError("[GM] CsjTemplateInitAdapter.getSdkInfo() called")
        return "sdkInfo"
    }

    override fun initializeADN(
        context: Context,
        mediationCustomInitConfig: MediationCustomInitConfig,
        map: Map<String, Any>
    ) {
        AdLog.logError("[GM] CsjTemplateInitAdapter.initializeADN() called, appId=${mediationCustomInitConfig.appId}")
        try {
            // callInitSuccess runs from onFinish, so mediation sees success only when the helper
            // calls back, not when init returns.
            AdSdk2.SdkInitHelper.init(object :AdSdk2.AdSdkInitCallbacks.InitFinishListener{
                override fun onFinish() {
                    AdLog.logError("[GM] CsjTemplateInitAdapter -> callInitSuccess()")
                    callInitSuccess()
                }
            })

        } catch (e: Throwable) {
            AdLog.logException("[GM] CsjTemplateInitAdapter SDK初始化失败: ${e.message}", e)
        }
    }

}
