/*
 * Holds one process-wide atomic flag for initialization, starting false.
 */
package pro.elrevio.ad.gmadapter

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 初始化标记
 */
object InitFlag {
    val initialized = AtomicBoolean(false)
}
