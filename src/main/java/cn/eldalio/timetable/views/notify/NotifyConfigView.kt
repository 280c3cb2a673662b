/*
 * Builds the course-reminder settings screen, which has two states that depend on the calendar
 * permissions. When both are granted, it shows the reminder options, the target-calendar picker, a
 * save button and, if reminders are enabled, a preview list. When either is missing, it shows one
 * request button per missing permission. All data and actions go through the Hilt-provided
 * NotifyConfigViewModel: the screen reads notifyConfig, notifyList and loading from it and hands
 * it to the actions and item composables.
 */
package cn.eldalio.timetable.views.notify

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.store.ktmodel.NoticeCourseData
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.LoadingDialog
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.LeadingHintView
import cn.eldalio.timetable.ui.component.nav.PanelView

@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterial3Api::class)
@Composable
fun NotifyConfigView(navHostController: NavHostController) {
    var viewModel: NotifyConfigViewModel = hiltViewModel()
    val context = LocalContext.current
    val notifyConfig = viewModel.notifyConfig
    // The order of this list fixes the indexes used below: permissions[0] is WRITE_CALENDAR and
    // permissions[1] is READ_CALENDAR, so reordering it would swap which button requests which
    // permission.
    var calendarPermissionState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
        )
    )

    // Shows a message through the view model
    fun toast(msg: String) {
        viewModel.toast(msg)
    }

    Scaffold {
        Column(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back action pops this screen off the navigation stack instead of saving, so
            // unsaved edits are left behind.
            HeaderView("课程提醒", { navHostController.popBackStack() })
            Column(
                Modifier
                    .padding(10.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 80.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Keyed on allPermissionsGranted, the effect runs once on entry and again each
                // time that flag flips, for example right after the user grants the last
                // permission. The effect's CoroutineScope is passed into the action.
                LaunchedEffect(calendarPermissionState.allPermissionsGranted) {
                    FetchCalendarsAction(viewModel)(this)
                }
                // True only when every requested permission is Granted; if one is missing, the
                // else branch shows the request buttons instead of the settings.
                if (calendarPermissionState.permissions.all { it.status == PermissionStatus.Granted })
                {
                    PanelView(
                        "关于课程提醒？",
                        "由于安卓手机品牌众多，不同手机厂商定制的安卓系统各有差异，会出现部分手机系统对第三方应用的服务做了一定的限制，经过开发者多次试验，如果应用被完全退出，设备锁屏了，App设置的定时提醒在大部分手机设备上都不会触发，这会导致课程提醒显得非常鸡肋，但是系统日历设置的提醒不会出现上面的问题，这是受系统保护的，所以极简课程表的提醒将通过系统日历来实现提醒"
                    )
                    Blank()
                    GroupView {
                        NotifyReminderItems(notifyConfig, viewModel = viewModel)
                    }
                    LeadingHintView("选择导出到哪个日历")
                    GroupView {
                        NotifyCalendarItem(viewModel)
                    }
                    // A new SaveNotifyConfigAction is built on each click with the current context
                    // and nav controller, then invoked at once.
                    LongOkButton { SaveNotifyConfigAction(viewModel, context, navHostController)() }
                    // The preview shows only when the config reports that reminders are needed.
                    // Each entry in notifyList gets its own group with 10dp bottom padding.
                    if (notifyConfig.needNotice()) {
                        LeadingHintView("提醒预览")
                        viewModel.notifyList.forEach {
                            GroupView(paddingBottom = 10.dp) {
                                NoticeItemContent(it)
                            }
                        }
                        // Without this, an enabled config with no upcoming reminders would leave
                        // the preview section blank under its heading.
                        if (viewModel.notifyList.isEmpty()) {
                            GroupView {
                                NotifyComposableSingletons.NotifyConfigViewKt.lambda2()
                            }
                        }
                    }
                } else {
                    PanelView(
                        "关于课程提醒？",
                        "由于安卓手机品牌众多，不同手机厂商定制的安卓系统各有差异，会出现部分手机系统对第三方应用的服务做了一定的限制，经过开发者多次试验，如果应用被完全退出，设备锁屏了，App设置的提醒大概率都不会触发，这会导致课程提醒显得非常鸡肋，但是系统日历设置的提醒不会出现上面的问题，这是受系统保护的，所以极简课程表的提醒将通过系统日历来实现提醒，首次使用之前，请点击下方按钮进行授权\n\n" +
                                "虽然APP会访问您的日历，但是APP仅会访问极简课程表范围内的课表数据，不会读取用户任何隐私，这个您可以在日历授权的时候可以看到的",
                        opened = true
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A Denied status covers both the first request and a refusal, so this
                        // button stays visible until WRITE_CALENDAR is granted.
                        if (calendarPermissionState.permissions[0].status is PermissionStatus.Denied) {
                            LongOkButton("授权极简课程表操作您的日历（更新数据）") {
                                requestWriteCalendar(calendarPermissionState, context, viewModel)
                            }
                        }
                        Blank()
                        // Same rule for READ_CALENDAR. Each button appears on its own, so a user
                        // who granted only one permission sees only the other request.
                        if (calendarPermissionState.permissions[1].status is PermissionStatus.Denied) {
                            LongOkButton("授权极简课程表查询您的日历（查询数据）") {
                                requestReadCalendar(calendarPermissionState, context, viewModel)
                            }
                        }
                    }
                }
            }
        }
        // Placed after the Column inside Scaffold, so the dialog is composed on top of the content
        // whenever the view model reports loading.
        if (viewModel.loading) {
            LoadingDialog()
        }
    }
}

// 一条提醒的预览
@Composable
fun NoticeItemContent(notice: NoticeCourseData) {
    // The main title uses 14sp default color and the subtitle uses a smaller, tertiary-colored
    // line, so the two read as title and detail.
    Text(notice.fetchMainTitle(), fontSize = 14.sp)
    Text(notice.fetchSubTitle(), color = MaterialTheme.colorScheme.tertiary, fontSize = 12.sp)
}
