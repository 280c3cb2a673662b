/*
 * Starts the KsAdSDK at most once at a time and reports the outcome to every caller queued during
 * the start. The synchronized init fails at once when the SDK is absent, succeeds at once when
 * KsAdSDK.haseInit() is true or a start was already requested, and queues the listener while a
 * start is running. Otherwise it queues the listener and hands initSdk to AdExecutor. initSdk
 * calls init and start directly, with no result callback. Success waits for
 * AdSdkCore.SdkInitHelper to finish, and only a thrown Throwable leads to onInitFailed. Both
 * completion paths clear initializing and deliver a snapshot of the queue via
 * AdExecutor.runOnMain.
 */
package pro.elrevio.ad.takuadapter

import android.content.Context
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import pro.elrevio.ad.AdSdkCore
import pro.elrevio.ad.gmadapter.AdExecutor
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.util.AdSdkDetector

/**
 * 快手 SDK 初始化管理器。
 */
object TakuKsInitManager {

    /**
     * The init method adds to this list under the lock. The unsynchronized completion methods copy
     * and clear it.
     */
    private val pendingCallbacks = CopyOnWriteArrayList<KsInitListener>()

    /**
     * Set by init and cleared by either completion method, which may run on another thread.
     */
    @Volatile
    private var initializing = false

    /**
     * Survives a successful start so later calls succeed immediately. Only a failure clears it.
     */
    private val sdkInitRequested = AtomicBoolean(false)

    /**
     * 快手 SDK 初始化回调接口。
     */
    interface KsInitListener {
        fun onSuccess()
        fun onFailure(msg: String)
    }

    /**
     * 初始化快手 SDK。
     *
     * @param context Context（使用 Application Context）
     * @param appId 快手 AppId
     * @param listener 初始化结果回调 [KsInitListener]
     */
    @Synchronized
    fun init(context: Context, appId: String, listener: KsInitListener) {
        AdLog.logError("[TakuKsInitManager] init() called, appId=$appId")

        if (!AdSdkDetector.isKsAvailable) {
            AdLog.logError("[TakuKsInitManager] 快手 SDK 不存在")
            listener.onFailure("快手 SDK 不存在")
            return
        }

        // 如果已经初始化完成，直接回调
        if (!initializing && (KsAdSDK.haseInit() || sdkInitRequested.get())) {
            // Reached only when no start is running and the SDK reports init or an earlier start
            // was requested and has not failed.
            AdLog.logError("[TakuKsInitManager] 快手 SDK 已初始化，直接回调成功")
            listener.onSuccess()
            return
        }

        // 如果正在初始化中，添加到等待列表
        if (initializing) {
            AdLog.logError("[TakuKsInitManager] 快手 SDK 正在初始化，加入等待列表")
            // This listener is answered together with the others by whichever completion path
            // runs.
            pendingCallbacks.add(listener)
            return
        }

        // 开始初始化
        initializing = true
        // The caller's own listener is queued as well, so it shares the snapshot taken at
        // completion.
        pendingCallbacks.add(listener)
        sdkInitRequested.set(true)
        AdLog.logError("[TakuKsInitManager] 开始初始化快手 SDK")
        AdExecutor.execute {
            initSdk(context, appId)
        }
    }

    /**
     * 初始化快手 SDK。
     */
    private fun initSdk(context: Context, appId: String) {
        try {
            AdLog.logError("[TakuKsInitManager] 调用 KsAdSDK.init()")
            KsAdSDK.init(
                context.applicationContext,
                SdkConfig.Builder().appId(appId).build()
            )

            AdLog.logError("[TakuKsInitManager] 调用 KsAdSDK.start()")
            // KsAdSDK.start() gives no result callback here. Success is assumed once init and
            // start return without throwing.
            KsAdSDK.start()

            AdLog.logError("[TakuKsInitManager] KsAdSDK 初始化成功")
            // Completion still waits for SdkInitHelper to report finish before listeners hear of
            // success.
            AdSdkCore.SdkInitHelper.addFinishListener(object : AdSdkCore.SdkInitHelper.InitFinishListener {
                override fun onFinish() {
                    AdLog.logError("[TakuKsInitManager] AdSdk.checkInitFinish() -> onFinish()")
                    onInitSuccess()
                }
            })
        } catch (e: Throwable) {
            // Throwable is caught, so errors as well as exceptions release the waiting listeners
            // with this message.
            val errorMsg = "快手 SDK 初始化异常: ${e.message}"
            AdLog.logException("[TakuKsInitManager] $errorMsg", e)
            onInitFailed(errorMsg)
        }
    }

    /**
     * 初始化成功回调，通知所有等待的回调。
     */
    private fun onInitSuccess() {
        AdLog.logError("[TakuKsInitManager] 通知所有等待的回调：初始化成功，共 ${pendingCallbacks.size} 个")
        initializing = false
        // Copying before clearing gives the main-thread delivery a fixed list.
        val callbacks = pendingCallbacks.toList()
        pendingCallbacks.clear()
        AdExecutor.runOnMain {
            invokeSuccessCallbacks(callbacks)
        }
    }

    private fun invokeSuccessCallbacks(callbacks: List<KsInitListener>) {
        callbacks.forEach { it.onSuccess() }
    }

    /**
     * 初始化失败回调，通知所有等待的回调。
     */
    private fun onInitFailed(msg: String) {
        AdLog.logError("[TakuKsInitManager] 通知所有等待的回调：初始化失败，共 ${pendingCallbacks.size} 个")
        initializing = false
        // Clearing the request flag lets a later init call retry the start instead of reporting
        // success.
        sdkInitRequested.set(false)
        val callbacks = pendingCallbacks.toList()
        pendingCallbacks.clear()
        AdExecutor.runOnMain {
            invokeFailCallbacks(callbacks, msg)
        }
    }

    private fun invokeFailCallbacks(callbacks: List<KsInitListener>, msg: String) {
        callbacks.forEach { it.onFailure(msg) }
    }

    /**
     * 获取快手 SDK 版本号。
     *
     * @return 版本号字符串，获取失败时返回 "unknown"
     */
    fun getSdkVersion(): String {
        // Any Throwable yields "unknown". The log text names getNetworkVersion rather than this
        // method.
        return try {
            KsAdSDK.getSDKVersion()
        } catch (e: Throwable) {
            AdLog.logException("[TakuKsInitManager] getNetworkVersion() exception: ${e.message}", e)
            "unknown"
        }
    }
}
