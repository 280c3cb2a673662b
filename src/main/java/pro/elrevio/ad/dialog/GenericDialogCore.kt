/*
 * Loads an ad through an AdSource under a five-second timeout, then renders it and shows it in a
 * centered Dialog. loadAd dispatches loadAdInternal via AdExecutor. scheduleTimeout stores the
 * caller in the listener field and posts a readiness check. Provider success, provider error, a
 * thrown exception or the timeout each take that listener, clear it and report, so whichever comes
 * later finds null and does nothing. showAd runs on the main thread: it checks readiness and the
 * Activity, sizes the dialog, and lets RenderSuccessForwarder build and show the dialog once
 * rendering succeeds. destroy releases the provider and clears the dialog, listener and timeout
 * task.
 */
package pro.elrevio.ad.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import pro.elrevio.ad.R
import pro.elrevio.ad.nativead.AdSource
import pro.elrevio.ad.nativead.InterstitialEventCallback
import pro.elrevio.ad.gmadapter.AdExecutor
import pro.elrevio.ad.util.ActivityValidator
import pro.elrevio.ad.util.AdLog
import pro.elrevio.ad.util.AdSizeConfig
import pro.elrevio.ad.util.DensityUtil
import pro.elrevio.ad.util.DisplayUtil
import pro.elrevio.ad.util.ErrorMessages
import pro.elrevio.ad.view.AdSdkRoundedRelativeLayout

// GenericDialogCore：通用弹窗广告核心
class GenericDialogCore(private val adProvider: AdSource) {

    // 用于加载回调与超时处理的监听器
    private var listener: AdLoadListener? = null
    // 当前已创建/展示的弹窗对象
    private var dialog: Dialog? = null
    // 主线程调度器，负责超时检查
    private val handler: Handler = AdExecutor.mainHandler
    // 超时检查任务（5 秒后广告仍未就绪则触发失败）
    private var dismissTask: Runnable? = null

    // 日志前缀，便于定位 provider 维度
    private fun getTag(): String = "GenericDialogCore[${adProvider.providerName()}]"

    // 加载广告，结果或超时通过 loadListener 回调
    fun loadAd(activity: Activity, adUnitId: String, loadListener: AdLoadListener) {
        AdExecutor.execute { loadAdInternal(loadListener, activity, adUnitId) }
    }

    // 在主线程展示广告
    fun showAd(activity: Activity, showListener: ShowListener) {
        // The show path creates and inflates views and a Dialog, so it is posted to the main
        // thread.
        AdExecutor.runOnMain { showAdInternal(showListener, activity) }
    }

    // 广告是否已就绪
    fun isReady(): Boolean = adProvider.isReady()

    // 启动超时检查后交给 provider 加载，首个结果回调后取消超时任务
    private fun loadAdInternal(callback: AdLoadListener, activity: Activity, adUnitId: String) {
        try {
            // The timeout is scheduled first because that is what sets listener; a provider
            // answering before then would find listener null and its result would be dropped.
            scheduleTimeout(callback) { adProvider.isReady() }
            adProvider.load(activity, adUnitId, object : AdLoadListener {
                override fun onLoaded(price: Double) {
                    // Taking and nulling listener makes delivery one-shot: a second provider
                    // callback or the timeout check sees null and returns. Removing dismissTask
                    // stops the pending timeout check.
                    val pending = listener ?: return
                    listener = null
                    dismissTask?.let(handler::removeCallbacks)
                    pending.onLoaded(price)
                }

                override fun onError(code: Int, msg: String) {
                    val pending = listener ?: return
                    listener = null
                    dismissTask?.let(handler::removeCallbacks)
                    pending.onError(code, msg)
                }
            })
        } catch (e: Exception) {
            // An exception is reported as code 0 only while a listener is still pending; if a
            // result was already delivered, it is only logged.
            val msg = "${getTag()}.loadAd(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(msg, e)
            val pending = listener
            if (pending != null) {
                listener = null
                dismissTask?.let(handler::removeCallbacks)
                pending.onError(0, msg)
            }
        }
    }

    // 校验广告与 Activity 状态后开始渲染，任一环节失败即回调 onClose
    private fun showAdInternal(showListener: ShowListener, activity: Activity) {
        try {
            // Every failure in this method reports onClose and nothing else, so the caller sees
            // the same event whether the ad was not ready, the Activity was invalid or rendering
            // could not start.
            if (!adProvider.isReady()) {
                showListener.onClose()
                return
            }
            if (!ActivityValidator.isActivityValid2(activity)) {
                AdLog.logError("${getTag()}.showAd(): Activity状态无效 (检查1)")
                showListener.onClose()
                return
            }
            // The width is fixed before rendering, and RenderSuccessForwarder carries it to
            // createDialog, so the rendered ad and the dialog window share one width.
            val width = computeDialogWidth(activity)
            val callback = RenderSuccessForwarder(this, activity, width, showListener)
            // A false return from startRender is treated as a failure here, and onClose is
            // reported directly.
            if (!adProvider.startRender(activity, width, callback)) {
                showListener.onClose()
            }
        } catch (e: Exception) {
            val msg = "${getTag()}.showAd(): ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(msg, e)
            showListener.onClose()
        }
    }

    // 超时等待：设定主线程定时任务，到时广告仍未就绪则回调失败
    private fun scheduleTimeout(callback: AdLoadListener, function: () -> Boolean) {
        // A new call overwrites any earlier listener and removes the earlier pending check, so
        // only one timeout is ever queued.
        listener = callback
        dismissTask?.let(handler::removeCallbacks)
        // When TIMEOUT_MS has passed and a listener is still pending, an ad that is not ready
        // fails with CODE_TIMEOUT. If the ad is ready, the listener is kept so the provider's own
        // onLoaded can still deliver the price.
        val runnable = Runnable {
            val pending = listener ?: return@Runnable
            if (!function()) {
                listener = null
                pending.onError(CODE_TIMEOUT, ErrorMessages.describeError(CODE_TIMEOUT))
            }
        }
        dismissTask = runnable
        handler.postDelayed(runnable, TIMEOUT_MS)
    }

    // 计算弹窗实际宽度
    private fun computeDialogWidth(context: Context): Int {
        val adapted = DisplayUtil.getAdaptedWidth(context).toFloat()
        // 宽屏时取 340dp，否则取屏宽-20 且不小于 280dp；最终不超过屏宽-20
        val targetWidthDp = if (adapted > 500) minOf(DEFAULT_DIALOG_W_DP, adapted - 20) else maxOf(adapted - 20, MIN_DIALOG_W_DP)
        // Worked values for the adapted width: 600 gives min(340, 580) = 340; 360 gives 340; 400
        // gives 380; 290 gives max(270, 280) = 280, and this line then clamps it to 270.
        val finalWidthDp = minOf(targetWidthDp, adapted - 20)
        return DensityUtil.dpToPx(context, finalWidthDp)
    }

    // 构建弹窗并触发广告渲染
    private fun createDialog(
        activity: Activity,
        view: View,
        dialogWidth: Int,
        showListener: ShowListener
    ): Dialog {
        val dialog = Dialog(activity, R.style.adsdk_dialog)
        
        // 根据是否自渲染选择弹窗布局
        val dialogLayoutRes = if (adProvider.usesSelfRender()) {
            R.layout.adsdk_dialog2_g_self
        } else {
            R.layout.adsdk_dialog2
        }
        val dialogView = View.inflate(activity, dialogLayoutRes, null)
        dialogView.findViewById<AdSdkRoundedRelativeLayout>(R.id.rl_round)?.setCornerRadiusDp(11f)
        // initDialogWindow sets dialogView as the window content. It must succeed before the view
        // is wired further, or the dialog would show an empty window.
        if (!initDialogWindow(dialog, dialogView, dialogWidth)) {
            AdLog.logError("${getTag()}.createDialog(): initDialogWindow failed")
            // The caller's catch block reports onClose and the dialog is neither stored nor shown.
            throw IllegalStateException("initDialogWindow failed")
        }
        // adContainer and v_jump are dereferenced without a null check, so a layout lacking either
        // throws; onRenderSuccess catches that and reports onClose.
        val adContainer = dialogView.findViewById<ViewGroup>(R.id.adContainer)
        // 绑定关闭按钮，确保统一关闭逻辑
        val closeIcon = dialogView.findViewById<View>(R.id.v_jump).apply {
            // The finally block reports onClose even when dismissing throws, so the caller always
            // learns that the user closed the dialog.
            setOnClickListener {
                try {
                    dismissDialog(dialog)
                } catch (e: Exception) {
                    AdLog.logException("${getTag()}: Failed to dismiss dialog", e)
                } finally {
                    showListener.onClose()
                }
            }
        }

        // 需要时由 provider 绑定弹窗视图
        if (adProvider.shouldBindView()) {
            adProvider.bindView(dialogView)
        }
        // 调整关闭按钮大小
        applyDialogSize(activity, closeIcon)
        // 挂载广告渲染控件
        adContainer.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // 渲染广告内容，事件转发给 showListener
        adProvider.renderInto(
            activity,
            dialogView as ViewGroup,
            adContainer,
            ForwardingCallback(showListener)
        )
        return dialog
    }

    // 按配置设置关闭按钮的宽高
    private fun applyDialogSize(context: Context, view: View) {
        // The configured dp value is applied to both sides, so the close icon is square. It relies
        // on the inflated view already having layout params.
        val sizeDp = AdSizeConfig.popupWidth()
        val sizePx = DensityUtil.dpToPx(context, sizeDp)
        view.layoutParams.width = sizePx
        view.layoutParams.height = sizePx
    }

    // 初始化弹窗 Window：无标题、居中、透明背景、无内边距
    private fun initDialogWindow(dialog: Dialog, dialogView: View, dialogWidth: Int): Boolean {
        try {
            // Back presses and outside touches do not dismiss the dialog, which leaves the close
            // icon to end it.
            dialog.setCancelable(false)
            // requestWindowFeature must come before any content is set, so it runs before
            // setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window = dialog.window
            if (window == null) {
                AdLog.logError("Dialog window is null - cannot initialize dialog")
                return false
            }
            window.setGravity(Gravity.CENTER)
            window.setContentView(dialogView)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 宽度按屏幕计算，高度交给内容自适应
            window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            // Zero decor padding keeps the visible content as wide as dialogWidth.
            window.decorView.setPadding(0, 0, 0, 0)
            return true
        } catch (e: Exception) {
            AdLog.logException("Failed to initialize dialog window: ${e.message}", e)
            return false
        }
    }

    // 统一的弹窗关闭逻辑（安全调用）
    private fun dismissDialog(dialog: Dialog?) {
        try {
            // A null dialog, or one already dismissed, is left alone.
            if (dialog?.isShowing == true) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            AdLog.logException("Failed to dismiss dialog: ${e.javaClass.simpleName} - ${e.message}", e)
        }
    }

    // 统一的弹窗显示逻辑（安全调用）
    private fun showDialog(dialog: Dialog, onFailure: (String) -> Unit) {
        try {
            dialog.show()
        } catch (e: Exception) {
            val msg = "Failed to show dialog: ${e.javaClass.simpleName} - ${e.message}"
            AdLog.logException(msg, e)
            // onFailure is FailureLogger, which logs the message and reports onClose.
            onFailure(msg)
        }
    }

    // 渲染回调：渲染成功后创建并展示弹窗，其余事件转发给 ShowListener
    private class RenderSuccessForwarder(
        private val core: GenericDialogCore,
        private val activity: Activity,
        private val width: Int,
        private val showListener: ShowListener
    ) : InterstitialEventCallback {

        override fun onRenderSuccess(adView: View, renderedView: View) {
            // 捕获 Dialog/渲染链路异常，统一回调 onClose
            try {
                // The Activity is checked again before and after createDialog, because inflation
                // and provider binding run in between and the Activity may finish meanwhile.
                if (!ActivityValidator.isActivityValid2(activity)) {
                    AdLog.logError("${core.getTag()}.onRenderSuccess(): Activity状态无效 (检查2)")
                    showListener.onClose()
                    return
                }
                val dialog = core.createDialog(activity, adView, width, showListener)
                // The dialog is stored before being shown, so destroy can dismiss it even when
                // check 3 or show fails.
                core.dialog = dialog
                if (!ActivityValidator.isActivityValid2(activity)) {
                    AdLog.logError("${core.getTag()}.onRenderSuccess(): Activity状态无效 (检查3)")
                    showListener.onClose()
                    return
                }
                core.showDialog(dialog, FailureLogger(core, showListener))
            } catch (e: Exception) {
                AdLog.logException("${core.getTag()}.onRenderSuccess(): ${e.message}", e)
                showListener.onClose()
            }
        }

        /**
         * Display, click and close events go straight to the caller, while a render failure
         * becomes onClose.
         */
        override fun onShow() = showListener.onShow()

        override fun onRenderFail(code: Int, msg: String) {
            AdLog.logError("${core.getTag()}.onRenderFail(): code=$code msg=$msg")
            showListener.onClose()
        }

        override fun onClick() = showListener.onClick()
        override fun onClose() = showListener.onClose()
    }

    // 弹窗展示失败时记录错误并关闭
    private class FailureLogger(
        private val core: GenericDialogCore,
        private val showListener: ShowListener
    ) : Function1<String, Unit> {
        override fun invoke(error: String) {
            AdLog.logError("${core.getTag()}: $error")
            showListener.onClose()
        }
    }

    // 回调转发器：直接把 Provider 事件转发给上层 ShowListener
    private class ForwardingCallback(
        private val showListener: ShowListener
    ) : InterstitialEventCallback {
        /**
         * These render callbacks are empty because they arrive after the dialog has already been
         * built.
         */
        override fun onRenderSuccess(adView: View, renderedView: View) {}
        override fun onShow() = showListener.onShow()
        override fun onRenderFail(code: Int, msg: String) {}
        override fun onClick() = showListener.onClick()
        override fun onClose() = showListener.onClose()
    }

    // 取消超时任务并置空，避免重复触发
    private fun cleanupHandler() {
        try {
            dismissTask?.let(handler::removeCallbacks)
        } catch (e: Exception) {
            AdLog.logException("${getTag()}.cleanupHandler()", e)
        } finally {
            // dismissTask is cleared even if removal throws, so no stale task is kept.
            dismissTask = null
        }
    }

    // 销毁所有资源并释放 Provider
    fun destroy() {
        // The provider is released at once on the calling thread. Dialog and state cleanup is
        // posted to the main thread, where clearing listener silences any pending load result or
        // timeout.
        adProvider.destroy()
        AdExecutor.runOnMain {
            try {
                dialog?.dismiss()
            } catch (e: Exception) {
                AdLog.logException(
                    "${getTag()}.destroy(): Failed to dismiss dialog - ${e.message}", e
                )
            } finally {
                dialog = null
                listener = null
                cleanupHandler()
            }
        }
    }

    private companion object {
        /**
         * TIMEOUT_MS drives scheduleTimeout, and CODE_TIMEOUT is the error code sent when it
         * fires. Both width constants are in dp and feed computeDialogWidth.
         */
        const val TIMEOUT_MS = 5000L
        const val CODE_TIMEOUT = 2000
        const val DEFAULT_DIALOG_W_DP = 340f
        const val MIN_DIALOG_W_DP = 280f
    }
}
