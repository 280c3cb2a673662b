/*
 * A callback that starts the system screen for granting exact-alarm scheduling, using the held
 * context.
 */
package cn.eldalio.timetable.views.widget

import android.content.Context
import android.content.Intent
import android.provider.Settings

internal class RequestExactAlarmAction(
    @JvmField val context: Context
) : Function0<Unit> {
    override fun invoke() {
        context.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
    }
}
