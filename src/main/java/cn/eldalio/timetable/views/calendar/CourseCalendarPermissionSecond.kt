/*
 * Handles the second calendar permission. If the system says a rationale should be shown, it asks
 * again in place. Otherwise it shows a toast and opens this app's details page in system settings,
 * where the user can grant access by hand.
 */
package cn.eldalio.timetable.views.calendar

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
internal class CourseCalendarPermissionSecond(
    private val calendarPermission: MultiplePermissionsState,
    private val viewModel: CourseCalendarViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Reads index 1, so the permission state must hold at least two permissions.
        if (calendarPermission.permissions[1].status.shouldShowRationale) {
            calendarPermission.permissions[1].launchPermissionRequest()
        } else {
            viewModel.toast("请前往系统设置页面允许极简课程表访问您的日历")
            val intent = Intent()
            intent.apply {
                // Needed because context may not be an Activity, and starting an activity from
                // such a context requires a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                // Builds a package URI from this app's package name, so the settings screen opens
                // for this app.
                data = Uri.fromParts("package", context.packageName, null)
            }
            context.startActivity(intent)
        }
    }
}
