/*
 * Listener passed to AdSdk2.checkInitFinish that reports init success on the YlhSelfInitAdapter it
 * was built with once init finishes.
 */
package pro.elrevio.ad.gmadapter.ylh_self

import pro.elrevio.ad.AdSdk2
import pro.elrevio.ad.util.AdLog

internal class InitFinishCallback(private val adapter: YlhSelfInitAdapter) : AdSdk2.Companion.InitFinishListener {

    override
    fun onInitFinish() {
        AdLog.logDebug("[GM] YlhSelfInitAdapter AdSdk.checkInitFinish() -> onFinish()")
        AdLog.logDebug("[GM] YlhSelfInitAdapter -> callInitSuccess()")
        adapter.callInitSuccess()
    }
}
