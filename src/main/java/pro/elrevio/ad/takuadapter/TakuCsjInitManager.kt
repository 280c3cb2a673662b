/*
 * Starts the TTAdSdk at most once at a time and fans the outcome out to every caller that asked
 * while the start was running. init is synchronized. It fails at once when the SDK is absent,
 * succeeds at once when the SDK is ready or a start was already requested, and queues the listener
 * while a start is in progress. Otherwise it queues the listener and hands initSdk to AdExecutor.
 * initSdk calls TTAdSdk.init and then start. On success it waits for AdSdkCore.SdkInitHelper to
 * finish before onInitSuccess runs, and any failure or exception leads to onInitFailed. Both
 * completion paths clear initializing, snapshot and clear the queue, and invoke listeners via
 * AdExecutor.runOnMain. Only the failure path resets sdkInitRequested.
 */
package pro.elrevio.ad.takuadapter

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import pro.elrevio.ad.AdSdkCore
import pro.elrevio.ad.gmadapter.AdExecutor
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.util.AdSdkDetector

/**
 * 穿山甲 SDK 初始化管理器。
 */
object TakuCsjInitManager {

    /**
     * Listeners waiting for the running start. init adds under the object lock, while the
     * unsynchronized completion methods copy and clear it, possibly from another thread.
     */
    private val pendingCallbacks = CopyOnWriteArrayList<CsjInitListener>()

    /**
     * This is true from the start of an init until onInitSuccess or onInitFailed. It is volatile
     * because those methods run outside the lock.
     */
    @Volatile
    private var initializing = false

    /**
     * Stays true after a successful start, so later init calls succeed immediately even if
     * TTAdSdk.isSdkReady() is still false. Only onInitFailed clears it.
     */
    private val sdkInitRequested = AtomicBoolean(false)

    /**
     * 穿山甲 SDK 初始化回调接口。
     */
    interface CsjInitListener {
        fun onSuccess()
        fun onFailure(msg: String)
    }

    /**
     * 初始化穿山甲 SDK。
     *
     * @param context Context（使用 Application Context）
     * @param appId 穿山甲 AppId
     * @param listener 初始化结果回调 [CsjInitListener]
     */
    @Synchronized
    fun init(context: Context, appId: String, listener: CsjInitListener) {
        AdLog.logError("[TakuCsjInitManager] init() called, appId=$appId")

        if (!AdSdkDetector.isTtAvailable) {
            AdLog.logError("[TakuCsjInitManager] 穿山甲 SDK 不存在")
            listener.onFailure("穿山甲 SDK 不存在")
            return
        }

        // 如果已经初始化完成，直接回调
        if (!initializing && (TTAdSdk.isSdkReady() || sdkInitRequested.get())) {
            // Reached only when no start is running and either the SDK reports ready or an earlier
            // start was requested and has not failed.
            AdLog.logError("[TakuCsjInitManager] 穿山甲 SDK 已初始化，直接回调成功")
            listener.onSuccess()
            return
        }

        // 如果正在初始化中，添加到等待列表
        if (initializing) {
            AdLog.logError("[TakuCsjInitManager] 穿山甲 SDK 正在初始化，加入等待列表")
            // This listener is answered together with the others by whichever completion path
            // runs.
            pendingCallbacks.add(listener)
            return
        }

        // 开始初始化
        initializing = true
        // The caller's own listener is queued too, so it is answered from the same snapshot as any
        // listeners that join while initSdk runs.
        pendingCallbacks.add(listener)
        sdkInitRequested.set(true)
        AdLog.logError("[TakuCsjInitManager] 开始初始化穿山甲 SDK")
        AdExecutor.execute {
            initSdk(appId, context)
        }
    }

    /**
     * 初始化穿山甲 SDK。
     */
    private fun initSdk(appId: String, context: Context) {
        try {
            AdLog.logError("[TakuCsjInitManager] 调用 TTAdSdk.init()")
            // The SDK is set up with the application context and mediation enabled. start is
            // reached only if init does not throw.
            TTAdSdk.init(
                context.applicationContext,
                TTAdConfig.Builder()
                    .appId(appId)
                    .useMediation(true)
                    .build()
            )

            AdLog.logError("[TakuCsjInitManager] 调用 TTAdSdk.start()")
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() {
                    AdLog.logError("[TakuCsjInitManager] TTAdSdk 初始化成功")
                    // A successful start alone does not complete the request. onInitSuccess runs
                    // only once SdkInitHelper reports finish through this listener.
                    AdSdkCore.SdkInitHelper.addFinishListener(object : AdSdkCore.SdkInitHelper.InitFinishListener {
                        override fun onFinish() {
                            AdLog.logError("[TakuCsjInitManager] AdSdk.checkInitFinish() -> onFinish()")
                            onInitSuccess()
                        }
                    })
                }

                override fun fail(code: Int, msg: String?) {
                    val errorMsg = "穿山甲 SDK 初始化失败: code=$code, msg=$msg"
                    AdLog.logError("[TakuCsjInitManager] $errorMsg")
                    onInitFailed(errorMsg)
                }
            })
        } catch (e: Throwable) {
            val errorMsg = "穿山甲 SDK 初始化异常: ${e.message}"
            AdLog.logException("[TakuCsjInitManager] $errorMsg", e)
            onInitFailed(errorMsg)
        }
    }

    /**
     * 初始化成功回调，通知所有等待的回调。
     */
    private fun onInitSuccess() {
        AdLog.logError("[TakuCsjInitManager] 通知所有等待的回调：初始化成功，共 ${pendingCallbacks.size} 个")
        initializing = false
        // The queue is copied and then cleared, so the main-thread delivery iterates a fixed list
        // rather than the live queue.
        val callbacks = pendingCallbacks.toList()
        pendingCallbacks.clear()
        AdExecutor.runOnMain {
            invokeSuccessCallbacks(callbacks)
        }
    }

    private fun invokeSuccessCallbacks(callbacks: List<CsjInitListener>) {
        callbacks.forEach { it.onSuccess() }
    }

    /**
     * 初始化失败回调，通知所有等待的回调。
     */
    private fun onInitFailed(msg: String) {
        AdLog.logError("[TakuCsjInitManager] 通知所有等待的回调：初始化失败，共 ${pendingCallbacks.size} 个")
        initializing = false
        // Resetting the request flag lets the next init call start a fresh attempt instead of
        // reporting success.
        sdkInitRequested.set(false)
        val callbacks = pendingCallbacks.toList()
        pendingCallbacks.clear()
        AdExecutor.runOnMain {
            invokeFailCallbacks(callbacks, msg)
        }
    }

    private fun invokeFailCallbacks(callbacks: List<CsjInitListener>, msg: String) {
        callbacks.forEach { it.onFailure(msg) }
    }

    /**
     * 获取穿山甲 SDK 版本号。
     *
     * @return 版本号字符串，获取失败时返回 "unknown"
     */
    fun getSdkVersion(): String {
        // Any Throwable from the ad manager yields "unknown". The log text names getNetworkVersion
        // rather than this method.
        return try {
            TTAdSdk.getAdManager().sdkVersion
        } catch (e: Throwable) {
            AdLog.logException("[TakuCsjInitManager] getNetworkVersion() exception: ${e.message}", e)
            "unknown"
        }
    }
}
