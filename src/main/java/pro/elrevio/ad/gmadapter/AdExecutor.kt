/*
 * Runs ad work on one shared, bounded thread pool and hands tasks to the Android main thread. Pool
 * sizes are fixed from the processor count when the object first initializes. When the queue is
 * full and every thread is busy, a task runs on the submitting thread instead of being rejected.
 * submit returns a Future the caller can wait on with a timeout.
 */
package pro.elrevio.ad.gmadapter

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic

/**
 * 广告统一线程池
 * 
 * - 根据设备 CPU 核心数动态配置线程池
 * - 提供主线程执行入口
 */
object AdExecutor {
    // 根据 CPU 核心数动态配置线程池
    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    /**
     * The core never drops below five: 2 cores give 5, 8 cores give 8.
     */
    private val CORE_POOL_SIZE = CPU_COUNT.coerceAtLeast(5)
    private val MAX_POOL_SIZE = CORE_POOL_SIZE * 2
    /**
     * This grows by 64 per core, capped at 512; 4 cores give 256. Threads beyond the core size
     * start only once this queue fills.
     */
    private val QUEUE_CAPACITY = (CPU_COUNT * 64).coerceAtMost(512)
    
    // 线程工厂：提供有意义的线程名称，便于调试
    private val THREAD_FACTORY = object : ThreadFactory {
        private val counter = AtomicInteger(0)
        
        override fun newThread(r: Runnable): Thread {
            // Numbering starts at 1, so the names read AdSdk-Worker-1, AdSdk-Worker-2 and so on.
            val thread = Thread(r, "AdSdk-Worker-${counter.incrementAndGet()}")
            thread.priority = Thread.NORM_PRIORITY
            thread.isDaemon = false
            return thread
        }
    }
    
    // 线程池实例（限制队列大小，使用 CallerRunsPolicy 处理拒绝）
    private val EXECUTOR = ThreadPoolExecutor(
        CORE_POOL_SIZE,
        MAX_POOL_SIZE,
        30L, TimeUnit.SECONDS,
        LinkedBlockingQueue(QUEUE_CAPACITY),
        THREAD_FACTORY,
        ThreadPoolExecutor.CallerRunsPolicy()  // 队列满时由调用线程执行，避免异常
    )
    
    /**
     * 主线程 Handler（用于 runOnMain）
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    
    /**
     * 提交 Callable 任务到后台线程池执行
     * 
     * @param callable 要执行的任务
     * @param T 返回值类型
     * @return Future 对象，可用于获取结果
     */
    @JvmStatic
    fun <T> submit(callable: Callable<T>): Future<T> {
        return EXECUTOR.submit(callable)
    }
    
    /**
     * 提交 Runnable 任务到后台线程池执行
     * 
     * @param runnable 要执行的任务
     */
    @JvmStatic
    fun execute(runnable: Runnable) {
        EXECUTOR.execute(runnable)
    }
    
    /**
     * 在主线程执行任务
     * 
     * - 如果当前线程已经是主线程，直接执行
     * - 否则通过 Handler 切换到主线程执行
     * 
     * @param runnable 要执行的任务
     */
    @JvmStatic
    fun runOnMain(runnable: Runnable) {
        // A caller already on the main thread runs the task synchronously, before runOnMain
        // returns; other callers only queue it.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }
}
