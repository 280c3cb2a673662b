/*
 * Forwards the AdSdk init-finished signal to TakuYlhInitManager, which then reports success to
 * every queued caller.
 */
package pro.elrevio.ad.takuadapter

import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.util.AdLog

class InitFinishListener : AdSdk.SdkInitHelper.OnFinishListener {
    override fun onFinish() {
        AdLog.logError("[TakuYlhInitManager] AdSdk.checkInitFinish() -> onFinish()")
        TakuYlhInitManager.handleStartSuccess(TakuYlhInitManager)
    }
}
