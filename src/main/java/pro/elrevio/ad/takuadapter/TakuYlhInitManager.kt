/*
 * Starts GDTAdSdk and reports the outcome to every caller of init. Calls to init hold the object
 * lock. The first call marks a launch as running, queues its callback and hands startSdk to
 * AdExecutor; later calls are queued or answered at once. A start success is passed on only after
 * AdSdk reports that its own init has finished, through InitFinishListener. A start failure or
 * thrown error goes straight to notifyPendingFailure. Both notify paths clear the running state
 * and empty the queue in one batch on the main thread; failure also clears InitFlag so a later
 * init tries again.
 */
package pro.elrevio.ad.takuadapter

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.gmadapter.AdExecutor
import pro.elrevio.ad.gmadapter.InitFlag
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.util.AdSdkDetector

/**
 * Taku 优量汇 SDK 初始化管理器
 *
 * 确保 GDTAdSdk.start() 仅被调用一次，并提供初始化回调机制
 */
object TakuYlhInitManager {

    /**
     * True while a launch is in progress; set only inside init under the lock, and cleared by the
     * notify methods.
     */
    @Volatile
    private var initializing = false

    /**
     * Callbacks waiting for the running launch; copied and cleared as one batch when the launch
     * ends.
     */
    private val pendingCallbacks = CopyOnWriteArrayList<InitCallback>()

    /** 初始化回调接口 */
    interface InitCallback {
        fun onSuccess()
        fun onFailure(message: String)
    }

    /**
     * 初始化优量汇 SDK
     */
    @Synchronized
    fun init(context: Context, appId: String, callback: InitCallback) {
        AdLog.logError("[TakuYlhInitManager] init() called, appId=$appId")

        // A missing SDK fails at once on the caller's thread and leaves all state untouched.
        if (!AdSdkDetector.isGdtAvailable()) {
            AdLog.logError("[TakuYlhInitManager] 优量汇 SDK 不存在")
            callback.onFailure("优量汇 SDK 不存在")
            return
        }

        // InitFlag turns true as soon as a launch begins, so initializing must also be false here,
        // or a call made mid-launch would succeed before start finished. This answer runs on the
        // caller's thread, not the main thread.
        if (InitFlag.instance.initialized.get() && !initializing) {
            AdLog.logError("[TakuYlhInitManager] 优量汇 SDK 已初始化，直接回调成功")
            callback.onSuccess()
            return
        }

        if (initializing) {
            AdLog.logError("[TakuYlhInitManager] 优量汇 SDK 正在初始化，加入等待列表")
            pendingCallbacks.add(callback)
            return
        }

        initializing = true
        pendingCallbacks.add(callback)
        InitFlag.instance.initialized.set(true)

        AdLog.logError("[TakuYlhInitManager] 开始初始化优量汇 SDK")

        AdExecutor.execute { startSdk(context, appId) }
    }

    /**
     * 获取优量汇 SDK 版本号
     */
    fun getNetworkVersion(): String {
        // Any Throwable, including a missing SDK class, yields "unknown".
        return try {
            com.qq.e.comm.managers.status.SDKStatus.getIntegrationSDKVersion()
        } catch (e: Throwable) {
            AdLog.logException("[TakuYlhInitManager] getNetworkVersion() exception: ${e.message}", e)
            "unknown"
        }
    }

    private fun startSdk(context: Context, appId: String) {
        try {
            AdLog.logError("[TakuYlhInitManager] 调用 GDTAdSdk.initWithoutStart()")
            com.qq.e.comm.managers.GDTAdSdk.initWithoutStart(context.applicationContext, appId)

            AdLog.logError("[TakuYlhInitManager] 调用 GDTAdSdk.start()")
            com.qq.e.comm.managers.GDTAdSdk.start(object : com.qq.e.comm.managers.GDTAdSdk.OnStartListener {
                override fun onStartSuccess() {
                    AdLog.logError("[TakuYlhInitManager] GDTAdSdk.start() -> onStartSuccess()")
                    // Start success alone does not notify waiters; InitFinishListener does that
                    // once AdSdk reports its init finished.
                    AdSdk.SdkInitHelper.register(InitFinishListener())
                }

                override fun onStartFailed(e: Exception?) {
                    val errorMsg = "GDTAdSdk.start() 失败: ${e?.message}"
                    AdLog.logException("[TakuYlhInitManager] $errorMsg", e)
                    handleStartFailure(TakuYlhInitManager, errorMsg)
                }
            })

        } catch (e: Throwable) {
            val errorMsg = "SDK 初始化异常: ${e.message}"
            AdLog.logException("[TakuYlhInitManager] $errorMsg", e)
            notifyPendingFailure(errorMsg)
        }
    }

    /**
     * 处理 SDK 启动成功回调
     */
    fun handleStartSuccess(manager: TakuYlhInitManager) {
        manager.notifyPendingSuccess()
    }

    /**
     * 处理 SDK 启动失败回调
     */
    fun handleStartFailure(manager: TakuYlhInitManager, message: String) {
        manager.notifyPendingFailure(message)
    }

    /**
     * 通知所有等待的回调：初始化失败
     */
    private fun notifyPendingFailure(message: String) {
        AdLog.logError("[TakuYlhInitManager] 通知所有等待的回调：初始化失败，共 ${pendingCallbacks.size} 个")
        // Clearing both lets the next init begin a fresh launch instead of taking the
        // immediate-success branch.
        initializing = false
        InitFlag.instance.initialized.set(false)
        val callbacks = pendingCallbacks.toList()
        pendingCallbacks.clear()
        AdExecutor.runOnMain { invokeFailureCallbacks(callbacks, message) }
    }

    /**
     * 通知所有等待的回调：初始化成功
     */
    private fun notifyPendingSuccess() {
        AdLog.logError("[TakuYlhInitManager] 通知所有等待的回调：初始化成功，共 ${pendingCallbacks.size} 个")
        // InitFlag stays true from init, so later calls take the immediate-success branch.
        initializing = false
        val callbacks = pendingCallbacks.toList()
        pendingCallbacks.clear()
        AdExecutor.runOnMain { invokeSuccessCallbacks(callbacks) }
    }

    private fun invokeSuccessCallbacks(callbacks: List<InitCallback>) {
        for (cb in callbacks) cb.onSuccess()
    }

    private fun invokeFailureCallbacks(callbacks: List<InitCallback>, message: String) {
        for (cb in callbacks) cb.onFailure(message)
    }
}
