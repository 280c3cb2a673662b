/*
 * Builds the screen that exports the course timetable to the device calendar, using a
 * CourseCalendarViewModel obtained through Hilt. Calendar write and read permissions are requested
 * through Accompanist, and a grant button appears for each permission still denied. Once both are
 * granted, the screen shows the target-calendar picker, the field settings and an export button
 * whose label and visibility follow the model's loading and success flags. Click handlers and item
 * contents come from factory functions that take the same model instance and return a lambda.
 */
package cn.eldalio.timetable.views.calendar

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.LongPrivateButton
import cn.eldalio.timetable.ui.component.model.SelectDO
import cn.eldalio.timetable.ui.component.model.SelectUtil
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.LeadingHintView
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * Mutable top-level list whose arguments alternate a display label with a field identifier, giving
 * five pairs.
 */
var ALL_FIELDS: List<SelectDO> = SelectUtil.initValues(
    "课程全称",
    "fullName",
    "课程简称",
    "shortName",
    "教师",
    "teacher",
    "教室",
    "classRoom",
    "班级",
    "className"
)

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CourseCalendarView(navHostController: NavHostController) {
    // checkNotNull throws IllegalStateException with this message when the composition provides no
    // ViewModelStoreOwner, so hiltViewModel never receives null.
    val model: CourseCalendarViewModel =
        hiltViewModel(checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        })

    val context = LocalContext.current
    // The order of this list matters: index 0 is WRITE_CALENDAR and index 1 is READ_CALENDAR, and
    // the index checks below rely on it.
    val permissionState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
        )
    )

    Scaffold {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.BottomCenter,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeaderView("导出课表到日历", CourseCalendarBack(navHostController))
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    GroupView(paddingBottom = 0.dp, paddingTop = 0.dp) {
                        // Renders a shared composable lambda with no parameters inside the first
                        // group, so this block does not depend on model state.
                        ComposableSingletonsCourseCalendarViewKt.lambda7()
                    }
                    Blank()
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // This button is shown only while WRITE_CALENDAR (index 0) is denied, and
                        // it drops out on recomposition once that permission is granted.
                        if (permissionState.permissions[0].status is PermissionStatus.Denied) {
                            LongPrivateButton(
                                "授权极简课程表操作您的日历（更新数据）",
                                onClick = CourseCalendarPermissionFirst(permissionState, model, context)
                            )
                            Blank(5.dp)
                        }

                        // The same check applies to READ_CALENDAR at index 1; the two checks are
                        // independent, so both, one or neither button may appear.
                        if (permissionState.permissions[1].status is PermissionStatus.Denied) {
                            LongPrivateButton(
                                "授权极简课程表查询您的日历（查询数据）",
                                onClick = CourseCalendarPermissionSecond(permissionState, model, context)
                            )
                            Blank()
                        }
                    }

                    // Reload the calendars whenever the granted state changes
                    LaunchedEffect(permissionState.allPermissionsGranted) {
                        // The effect runs on first composition and restarts each time
                        // allPermissionsGranted flips, so loadCalendars is also called while
                        // permissions are still missing.
                        loadCalendars(model)
                    }

                    // Both permissions must be granted; if either is denied, the picker, the
                    // settings and the export controls are not composed at all.
                    if (permissionState.allPermissionsGranted) {
                        LeadingHintView("选择导出到哪个日历")
                        GroupView {
                            // The factory returns a composable lambda that the trailing
                            // parentheses invoke inside the group; the fields list below uses the
                            // same pattern.
                            CourseCalendarTargetCalendarItem(model)()
                        }
                        LeadingHintView("导出字段设置")
                        GroupView {
                            CourseCalendarFieldsItems(model)()
                        }

                        // model.success picks between the export button and the confirmation
                        // button; while success is false, the label switches on model.loading, but
                        // a click still runs the export lambda either way.
                        if (!model.success) {
                            LongOkButton(
                                ifv(
                                    model.loading,
                                    "正在导出,请稍等片刻...",
                                    "导出课表到日历"
                                )
                            ) { CourseCalendarExportFirst(model)() }
                        } else {
                            // Tapping the confirmation only clears success, which brings the
                            // export button back so another export can be started.
                            LongPrivateButton(
                                "导出到日历成功",
                                onClick = { model.success = false }
                            )
                        }
                    }
                }
            }
        }
    }
}
