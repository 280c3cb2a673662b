package pro.elrevio.ad.gmadapter

import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import pro.elrevio.ad.util.AdLog
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Adapter 工具类
 * 提供通用工具方法，减少重复代码
 * 
 * @param adapterName Adapter 名称，用于日志输出
 */
class AdAdapter(private val adapterName: String) {
    
    /**
     * 防重标志：确保回调只触发一次
     */
    private val readyFlag = AtomicBoolean(false)
    
    /**
     * 执行就绪检查（在后台线程）
     * 
     * @param readyCheck 就绪检查函数
     * @return 是否就绪
     */
    private fun invokeReadyCheck(readyCheck: () -> Boolean): Boolean {
        return readyCheck()
    }
    
    /**
     * 检查广告服务是否准备好（带超时保护）
     * 使用线程池执行
     * 
     * @param readyCheck 广告就绪检查函数
     * @return 广告就绪状态
     */
    fun checkAdReady2(readyCheck: () -> Boolean): MediationConstant.AdIsReadyStatus {
        return try {
            // 在后台线程执行检查，最多等待 500 毫秒
            val future = AdExecutor.submit { invokeReadyCheck(readyCheck) }
            // The caller blocks for at most 500 ms, but a timed-out check keeps running on the
            // pool because the future is not cancelled.
            val isReady = future.get(500, TimeUnit.MILLISECONDS)
            if (isReady) {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
        } catch (e: Exception) {
            // 超时或出错时视为未就绪
            AdLog.logException("$adapterName.checkAdReady() timeout or error", e)
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    /**
     * 防重调用（仅触发一次）
     * 
     * @param code 错误码
     * @param message 错误信息/成功消息
     * @param callback 要执行的回调
     */
    fun invokeOnceWithCode(code: Int, message: String, callback: (Int, String) -> Unit) {
        // Only the first caller that flips the flag from false to true runs its callback. Every
        // later call on this instance is dropped, whatever its code, and the flag is never reset.
        if (readyFlag.compareAndSet(false, true)) {
            callback(code, message)
        }
    }

    /**
     * 防重调用（仅触发一次）
     * 用于成功等无需错误码的场景
     * 
     * @param message 成功消息
     * @param callback 要执行的回调
     */
    fun invokeOnce(message: String, callback: (Int, String) -> Unit) {
        // Success always reports code 0.
        invokeOnceWithCode(0, message, callback)
    }
}
