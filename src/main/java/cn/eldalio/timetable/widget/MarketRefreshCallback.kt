/*
 * Turns a widget click into a broadcast: onAction sends an intent carrying UPDATE_ACTION to
 * MyAppWidgetReceiver, ignoring the glance id and parameters.
 */
package cn.eldalio.timetable.widget

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

class MarketRefreshCallback: ActionCallback {
    companion object{
        const val UPDATE_ACTION = "updateAction"
    }
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        // Naming the receiver class makes the intent explicit, so only that component gets this
        // broadcast.
        val updateIntent = Intent(context, MyAppWidgetReceiver::class.java)
        updateIntent.setAction(UPDATE_ACTION)
        context.sendBroadcast(updateIntent)
    }

}
