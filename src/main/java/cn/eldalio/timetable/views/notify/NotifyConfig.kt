/*
 * Shows the course reminder settings screen and handles the calendar permissions it depends on.
 * The screen asks for calendar write and read access together. Only when both are granted does it
 * show the reminder options, a save button and a preview of the view model's notify list;
 * otherwise it shows one grant button per denied permission. Those buttons go through
 * requestCalendar, which opens the system permission dialog or, once that dialog can no longer
 * appear, sends the user to the app's system settings page. A process-wide set of already
 * requested indexes decides between those two paths.
 */
package cn.eldalio.timetable.views.notify

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.LoadingDialog
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.LeadingHintView
import cn.eldalio.timetable.ui.component.nav.PanelView
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * Permission state is read on every recomposition, so granting or denying in the system dialog
 * switches the screen between its two branches without extra code; the view model's loading flag
 * adds a dialog on top of either branch.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotifyConfig(navHostController: NavHostController) {
    val viewModel = hiltViewModel<NotifyConfigViewModel>()
    val context = LocalContext.current

    val notifyConfig = viewModel.notifyConfig

    fun toast(
        text: String,
    ) {
        viewModel.toast(
            msg = text,
        )
    }

    /**
     * 权限状态
     */
    val calendarPermission = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR,
        )
    )

    Scaffold {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background), // 给背景色
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // GoBackAction returns a function, which is called on each back tap.
            HeaderView("课程提醒") {
                GoBackAction(navHostController)()
            }
            val space = 10.dp
            // The bottom padding comes after verticalScroll, so it is added inside the scrolled
            // content and leaves 80dp below the last item.
            Column(
                modifier = Modifier
                    .padding(space)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 80.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both permissions must be granted. The list order makes index 0 WRITE_CALENDAR
                // and index 1 READ_CALENDAR, and the index checks below and the two request
                // helpers rely on that order.
                if (calendarPermission.permissions.all {
                        it.status is
                                com.google.accompanist.permissions.PermissionStatus.Granted
                    }) {
                    PanelView(
                        "关于课程提醒？",
                        "由于安卓手机品牌众多，不同手机厂商定制的安卓系统各有差异，会出现部分手机系统对第三方应用的服务做了一定的限制，经过开发者多次试验，如果应用被完全退出，设备锁屏了，App设置的定时提醒在大部分手机设备上都不会触发，这会导致课程提醒显得非常鸡肋，但是系统日历设置的提醒不会出现上面的问题，这是受系统保护的，所以极简课程表的提醒将通过系统日历来实现提醒"
                    )
                    Blank()
                    GroupView {
                        NotifyCalendarItem(viewModel)
                        // Both items receive the same view model that the save action below is
                        // given.
                        NotifyReminderItems(notifyConfig, viewModel)
                    }
                    // 好的标签
                    LongOkButton(onClick = { SaveNotifyConfigAction(viewModel, context, navHostController)() })
                    // 需要提醒时展示提醒预览
                    if (notifyConfig.needNotice()) {
                        // The preview appears only while notifyConfig reports that a notice is
                        // needed.
                        LeadingHintView(
                            "提醒预览"
                        )
                        // Each preview entry gets its own group, spaced 10dp like the outer
                        // column.
                        viewModel.notifyList.forEach {
                            GroupView(
                                space = space,
                            ) {
                                NoticeItemContent(it)
                            }
                        }
                        // When reminders are on but notifyList is empty, one fixed group is shown
                        // in place of the entries.
                        if (viewModel.notifyList.isEmpty()) {
                            GroupView {
                                NotifyComposableSingletons.NotifyConfigViewKt.lambda2()
                            }
                        }
                    }
                } else {
                    PanelView(
                        "关于课程提醒？",
                        "由于安卓手机品牌众多，不同手机厂商定制的安卓系统各有差异，会出现部分手机系统对第三方应用的服务做了一定的限制，经过开发者多次试验，如果应用被完全退出，设备锁屏了，App设置的提醒大概率都不会触发，这会导致课程提醒显得非常鸡肋，但是系统日历设置的提醒不会出现上面的问题，这是受系统保护的，所以极简课程表的提醒将通过系统日历来实现提醒，首次使用之前，请点击下方按钮进行授权\n\n虽然APP会访问您的日历，但是APP仅会访问极简课程表范围内的课表数据，不会读取用户任何隐私，这个您可以在日历授权的时候可以看到的",
                        opened = true
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each grant button appears only while its own permission is Denied, so
                        // after one is granted only the other button remains.
                        if (calendarPermission.permissions[0].status is
                                    com.google.accompanist.permissions.PermissionStatus.Denied
                        ) {
                            LongOkButton(
                                text = "授权极简课程表操作您的日历（更新数据）",
                                onClick = {
                                    requestWriteCalendar(
                                        calendarPermission,
                                        context,
                                        viewModel
                                    )
                                }
                            )
                        }
                        Blank()
                        if (calendarPermission.permissions[1].status is
                                    com.google.accompanist.permissions.PermissionStatus.Denied
                        ) {
                            LongOkButton(
                                text = "授权极简课程表查询您的日历（查询数据）",
                                onClick = { requestReadCalendar(calendarPermission, context, viewModel) }
                            )
                        }
                    }
                }
            }
        }
        // loading框
        if (viewModel.loading) {
            // It is drawn after the main column inside Scaffold, so it sits on top while the view
            // model reports loading.
            LoadingDialog()
        }
    }
}

/**
 * Index 0 is WRITE_CALENDAR in the state list that NotifyConfig builds.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun requestWriteCalendar(state: MultiplePermissionsState, context: Context, viewModel: NotifyConfigViewModel) = requestCalendar(state, 0, context, viewModel)

/**
 * Index 1 is READ_CALENDAR in the same list.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun requestReadCalendar(state: MultiplePermissionsState, context: Context, viewModel: NotifyConfigViewModel) = requestCalendar(state, 1, context, viewModel)

// Permission indexes already requested through the system dialog in this process.
private val requestedCalendar = mutableSetOf<Int>()

// 能再弹出系统授权框时直接申请，否则去系统设置页授权
@OptIn(ExperimentalPermissionsApi::class)
private fun requestCalendar(state: MultiplePermissionsState, index: Int, context: Context, viewModel: NotifyConfigViewModel) {
    // Trace for one index: on the first tap the rationale flag is false but add returns true, so
    // the dialog opens. After one denial the rationale flag is true, so the dialog opens again.
    // After a permanent denial the rationale flag is false and add returns false, so the code goes
    // to settings. The set lives only for the process, so after a restart the first tap launches
    // the dialog again.
    if (state.permissions[index].status.shouldShowRationale || requestedCalendar.add(index)) {
        state.permissions[index].launchPermissionRequest()
    } else {
        viewModel.toast("请前往系统设置页面允许极简课程表访问您的日历")
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an Activity.
        // The package URI opens this app's own details page.
        context.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context.packageName, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
