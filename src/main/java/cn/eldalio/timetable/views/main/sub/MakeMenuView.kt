/*
 * Builds the main screen's control panel in Compose: a week switcher row, then one body chosen
 * from the view model's state (color form, shift panel, rest-day panel or a five-column menu
 * grid), then an editing settings group. Every value shown is read from MasterViewModel during
 * composition, and every change is written back to it from click or change callbacks. The shift
 * and rest panels each keep a local flag for their confirm dialog. Their destructive view-model
 * calls run only from that dialog's OK callback, never straight from a button.
 */
package cn.eldalio.timetable.views.main.sub

import androidx.activity.ComponentActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.BlockView
import cn.eldalio.timetable.lib.klib.focusColor
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.lib.klib.mainBg
import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.ui.component.form.ConfirmDialog
import cn.eldalio.timetable.ui.component.form.DatePickerItemView
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongCancelButton
import cn.eldalio.timetable.ui.component.form.LongDeleteButton
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.MultiDatePickerItemView
import cn.eldalio.timetable.ui.component.form.SelectItemView
import cn.eldalio.timetable.ui.component.form.SwitchItemView
import cn.eldalio.timetable.ui.component.nav.TwoRowViewWithIcon
import cn.eldalio.timetable.ui.theme.deleteColor
import cn.eldalio.timetable.ui.theme.themeColor
import cn.eldalio.timetable.views.main.MasterViewModel
import kotlin.math.ceil

@Composable
@OptIn(ExperimentalFoundationApi::class)
fun MakeMenuView(
    viewModel: MasterViewModel,
    navHostController: NavHostController,
    activity: ComponentActivity,
) {
    // Disabled entries are dropped here, so both the grid items and the grid height below count
    // only the enabled menus.
    val menus = viewModel.getMenus(navHostController, activity).filter { !it.disable }
    Column {
        // In full-course mode a warning banner is shown, and tapping it calls onChangeShownStyle
        // on the view model.
        if (viewModel.scheduleConfigModel.fullCourse) {
            Blank(5.dp)
            BlockView(
                "当前显示的是全部周课程，并不是你本周要上的课程，点击底部第二个菜单可以只显示本周课程(推荐)",
                color = deleteColor
            ) {
                viewModel.onChangeShownStyle()
            }
        }
        Blank(6.dp)
        //切换上一周、本周、下一周
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(text = "上一周",
                fontSize = 13.sp,
                lineHeight = 13.sp,
                modifier = Modifier
                    .radius(6.dp)
                    .clickable {
                        // Steps back from showWeek rather than from currentEditWeek. With showWeek
                        // 5, this passes 4 to setShowWeek, and no bound is applied here.
                        viewModel.setShowWeek(viewModel.scheduleConfigModel.showWeek - 1)
                    }
                    .background(MaterialTheme.colorScheme.surface)
                    .weight(1f)
                    .height(32.dp)
                    .wrapContentSize())
            Blank(5.dp)
            // The label and its focus color switch together on the same test. With realCurrentWeek
            // 8 and currentEditWeek 6 it shows "回到本周" highlighted; when both are 8 it shows plain
            // "本周".
            Text(
                text = ifv(
                    viewModel.scheduleConfigModel.realCurrentWeek != viewModel.currentEditWeek,
                    "回到本周",
                    "本周"
                ),
                fontSize = 13.sp,
                lineHeight = 13.sp,
                modifier = Modifier
                    .radius(6.dp)
                    .clickable {
                        // Jumps straight to realCurrentWeek, whatever week is currently shown.
                        viewModel.setShowWeek(viewModel.scheduleConfigModel.realCurrentWeek)
                    }
                    .background(MaterialTheme.colorScheme.surface)
                    .weight(1f)
                    .height(32.dp)
                    .wrapContentSize(),
                color = focusColor(
                    viewModel.scheduleConfigModel.realCurrentWeek != viewModel.currentEditWeek
                )
            )
            Blank(5.dp)
            Text(text = "下一周",
                fontSize = 13.sp,
                lineHeight = 13.sp,
                modifier = Modifier
                    .radius(6.dp)
                    .clickable {
                        // Mirror of the previous-week button: showWeek 5 passes 6.
                        viewModel.setShowWeek(viewModel.scheduleConfigModel.showWeek + 1)
                    }
                    .background(MaterialTheme.colorScheme.surface)
                    .weight(1f)
                    .height(32.dp)
                    .wrapContentSize())
        }
        Blank(6.dp)
        // The checks are ordered. The setColor form wins over everything, and shift mode wins over
        // rest mode if both report true. The menu grid appears only when none of them applies.
        if (viewModel.formType.type == "setColor") {
            MakeColorView(viewModel)
        } else if (viewModel.isShiftMode()) {
            ShiftCourseMenu(viewModel)
        } else if (viewModel.isRestMode()) {
            RestDayMenu(viewModel)
        } else {
            // The height is fixed to rows times 60dp, matching each item's 60dp height. For
            // example, 7 menus give ceil(7 / 5.0) = 2 rows, so 120dp. 5 menus give exactly 60dp,
            // and 0 menus give 0dp.
            LazyVerticalGrid(columns = GridCells.Fixed(5),
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .fillMaxWidth()
                    .mainBg(5.dp)
                    .height((ceil(menus.size * 1.0 / 5) * 60).dp),
                content = {
                    items(menus, key = { i -> i.name }) {
                        // Items are keyed by name, and the lazy grid requires keys to be unique,
                        // so two enabled menus with the same name would clash. Only the "全部课程"
                        // entry gets themeColor for both icon and text; all others use the
                        // secondary color.
                        TwoRowViewWithIcon(
                            modifier = Modifier
                                .height(60.dp)
                                .radius(8.dp)
                                .padding(vertical = 5.dp)
                                .background(MaterialTheme.colorScheme.surface)
                                .radius(6.dp)
                                .clickable {
                                    // Passes the whole clicked menu entry, not just its name,
                                    // along with the nav controller.
                                    viewModel.onClickMenu(navHostController, it)
                                }
                                .padding(2.dp),
                            icon = it.icon,
                            index = 12.sp,
                            color1 = ifv(
                                it.name == "全部课程",
                                themeColor,
                                MaterialTheme.colorScheme.secondary
                            ),
                            text = it.name,
                            text2 = 10.sp,
                            color2 = ifv(
                                it.name == "全部课程",
                                themeColor,
                                MaterialTheme.colorScheme.secondary
                            ),
                            space = 2.dp
                        )
                    }
                })
        }
        // The settings group appears only while editing, under whichever body was chosen above.
        if (viewModel.editing) {
            Blank(6.dp)
            GroupView(radius = 6.dp) {
                // The cut-only-this-week switch is shown only during a cut. Its label embeds the
                // current showWeek, for example "仅剪切第5周课程".
                if (viewModel.cuting) {
                    SwitchItemView(
                        "仅剪切第${viewModel.scheduleConfigModel.showWeek}周课程",
                        viewModel.cutOne
                    ) { viewModel.cutOne = it }
                    // The target-week selector depends on cutOne. Turning the switch off hides it
                    // but leaves the cutWeek value as it was.
                    if (viewModel.cutOne) {
                        SelectItemView(
                            "粘贴到第几周",
                            value = viewModel.cutWeek,
                            onChange = { viewModel.cutWeek = it },
                            options = viewModel.scheduleConfigModel.fetchWeekOptions()
                        )
                    }
                }
                SwitchItemView("显示编辑帮助说明", viewModel.showHelper) {
                    viewModel.showHelper = it
                }
            }
            Blank(6.dp)
            // The help document is composed only while showHelper is on, below the settings group.
            if (viewModel.showHelper) {
                MakeDocView.invoke()
            }
        }
        // Blank is called with its default argument to leave trailing space after the last
        // element.
        Blank()
    }
}

/**
 * 调课模式的工作面板
 */
@Composable
private fun ShiftCourseMenu(viewModel: MasterViewModel) {
    // The dialog flag is remembered only while this panel stays in composition. If the panel
    // leaves, for example after exitQuickMode, the flag starts again at false.
    var showConfirmDialog by remember { mutableStateOf(false) }

    // The source date, target date and delete-source switch are written straight into the view
    // model. confirmShiftCourse reads them from there, not from arguments.
    GroupView(radius = 6.dp) {
        DatePickerItemView(
            "选择源日期",
            viewModel.shiftSourceDate,
            onChange = { viewModel.shiftSourceDate = it }
        )

        DatePickerItemView(
            "选择目标日期",
            viewModel.shiftTargetDate,
            onChange = { viewModel.shiftTargetDate = it }
        )

        SwitchItemView(
            "是否删除源日期课程",
            viewModel.shiftDeleteSourceCourse
        ) { viewModel.shiftDeleteSourceCourse = it }
    }


    // Only opens the confirmation dialog; no shift happens until its OK is pressed.
    LongOkButton("确认调课") {
        showConfirmDialog = true
    }

    Blank(6.dp)
    LongCancelButton("退出调课模式") {
        // Leaves the quick mode through the view model, which changes which body the caller's mode
        // checks select.
        viewModel.exitQuickMode()
    }

    if (showConfirmDialog) {
        // Both callbacks clear the flag. On OK it is cleared before confirmShiftCourse runs, so
        // the dialog closes even if that call changes the mode.
        ConfirmDialog(
            content = "调课会发生课程移动，确认继续？\n\n如果想要撤回调课，需要从备份还原页面进行撤回。",
            okText = "继续调课", cancelText = "我再想想",
            onOk = {
                showConfirmDialog = false
                viewModel.confirmShiftCourse()
            },
            onCancel = { showConfirmDialog = false }
        )
    }
}

/**
 * 调休模式的工作面板
 */
@Composable
private fun RestDayMenu(viewModel: MasterViewModel) {
    // This flag is independent of the shift panel's, so switching modes does not carry an open
    // dialog across.
    var showConfirmDialog by remember { mutableStateOf(false) }

    GroupView(radius = 6.dp) {
        // The picker hands back the full new selection, which replaces restDates as a whole.
        MultiDatePickerItemView(
            "选择调休日期",
            viewModel.restDates
        ) { viewModel.restDates = it }

        Blank(2.dp)
        Text(
            text = "若调休日期会有调课，需要先进行调课，避免调休后课程删除无法进行调课",
            color = deleteColor, fontSize = 12.sp,
            lineHeight = 18.sp
        )
    }

    // A delete-styled button, matching the dialog's warning that the chosen days' courses are
    // removed; it still only opens the dialog.
    LongDeleteButton("确认调休") {
        showConfirmDialog = true
    }

    Blank(6.dp)
    LongOkButton("先去调课") {
        // Moves to the shift panel without confirming. The picked restDates stay in the view model
        // untouched here.
        viewModel.switchToShiftMode()
    }

    Blank(6.dp)
    LongCancelButton("退出调休模式") {
        viewModel.exitQuickMode()
    }

    if (showConfirmDialog) {
        // Same closing order as the shift dialog: the flag is cleared first, then confirmRestDay
        // runs with the dates already stored in the view model.
        ConfirmDialog(
            content = "调休会删除对应天课程，确认继续？\n\n如果想要撤回调休，需要从备份还原页面进行撤回。",
            okText = "继续调休", cancelText = "我再想想",
            onOk = {
                showConfirmDialog = false
                viewModel.confirmRestDay()
            },
            onCancel = { showConfirmDialog = false }
        )
    }
}
