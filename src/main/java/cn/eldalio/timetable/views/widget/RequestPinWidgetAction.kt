/*
 * A callback that asks the launcher to pin this app's widget, running inside the view model's
 * coroutine scope. It builds a component name for the widget receiver. When pinning is supported,
 * it passes an immutable broadcast PendingIntent aimed at that same receiver as the success
 * callback. It then logs the returned result or any exception thrown.
 */
package cn.eldalio.timetable.views.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import androidx.lifecycle.viewModelScope

import cn.eldalio.timetable.hilt.repo.mlog
import cn.eldalio.timetable.widget.MyAppWidgetReceiver

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

internal class RequestPinWidgetAction(
    @JvmField val viewModel: Ref.ObjectRef<WidgetViewModel>,
    @JvmField val context: Context
) : Function0<Unit> {
    override fun invoke() {
        viewModel.element.viewModelScope.launch {
            val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)!!
            val myProvider = ComponentName(context, MyAppWidgetReceiver::class.java)
            // If the launcher does not support pin requests, the coroutine ends without a request
            // or a log entry.
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val pinnedWidgetCallbackIntent = Intent().setComponent(myProvider)
                val successCallback = PendingIntent.getBroadcast(
                    context,
                    0,
                    pinnedWidgetCallbackIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                try {
                    // The call returns a boolean saying whether the request was sent; that value
                    // is only logged and not acted on.
                    val addResult = appWidgetManager.requestPinAppWidget(myProvider, null, successCallback)
                    mlog("add widget", addResult)
                } catch (error: Exception) {
                    mlog("add widget error", error)
                }
            }
        }
    }
}
