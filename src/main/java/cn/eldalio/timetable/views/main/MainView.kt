package cn.eldalio.timetable.views.main

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.BlockView
import cn.eldalio.timetable.lib.klib.SmallButton
import cn.eldalio.timetable.lib.klib.focusColor
import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.store.ktmodel.FormType
import cn.eldalio.timetable.ui.component.form.DeleteDialog
import cn.eldalio.timetable.ui.component.form.FixWeekPickerView
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongCancelButton
import cn.eldalio.timetable.ui.component.form.TipDialog
import cn.eldalio.timetable.ui.theme.deleteColor
import cn.eldalio.timetable.views.main.sub.AddCourseAction
import cn.eldalio.timetable.views.main.sub.DeleteCourseAction
import cn.eldalio.timetable.views.main.sub.DeleteOneCourseAction
import cn.eldalio.timetable.views.main.sub.MakeMenuView
import cn.eldalio.timetable.views.main.sub.MakeUpgradeView
import cn.eldalio.timetable.views.main.sub.ScheduleConfigAction
import cn.eldalio.timetable.views.main.sub.SelfTimeAction
import cn.eldalio.timetable.views.main.sub.WeekPeriodGridContent
import cn.eldalio.timetable.views.shown.SchedulePageView

/**
 * 课表主页：顶栏、提示、课表切换、课表格子、底部菜单，以及周次选择、课程详情和删除确认。
 */
@Composable
fun MainView(navController: NavHostController, activity: ComponentActivity) {
    val viewModel: MasterViewModel = hiltViewModel()
    // 组合时检查数据变更计数：别处保存后（包括本页显示期间）重新加载
    viewModel.tryInit()
    val config = viewModel.scheduleConfigModel
    val tipInfo = viewModel.baseRepository.appTipInfo
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 5.dp)) {
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f).clickable { viewModel.on("weekChoose") }) {
                Text(config.name, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // "（本周）" appears only when the week being edited equals the real current week.
                Text("第${viewModel.currentEditWeek}周" + if (viewModel.currentEditWeek == config.realCurrentWeek) "（本周）" else "", fontSize = 12.sp)
            }
            val actions = MainViewActionsContent(viewModel, navController)
            actions()
        }
        // The tip needs both its own show flag and the repository's showTip. "不再提示" goes through
        // MainViewTipDismiss.
        if (tipInfo.show && viewModel.baseRepository.showTip) {
            BlockView(tipInfo.title + "：" + tipInfo.content)
            SmallButton("不再提示", MainViewTipDismiss(viewModel))
            Blank(5.dp)
        }
        if (!config.valid) {
            BlockView(config.validInfo + "，点击前往课表设置", color = deleteColor, onClick = MainViewScheduleConfigClick(navController))
        }
        if (config.emptyTime) {
            BlockView("部分节次没有设置上课时间，点击前往课表时间", color = deleteColor, onClick = MainViewTimeConfigClick(navController))
        }
        // The switcher appears only with two or more schedules. The active one is highlighted by
        // matching uuid, not by name.
        if (viewModel.scheduleList.size > 1) {
            Row(modifier = Modifier.horizontalScroll(rememberScrollState()).padding(vertical = 4.dp)) {
                viewModel.scheduleList.forEach {
                    Text(
                        it.name,
                        modifier = Modifier.radius(6.dp).clickable(onClick = ScheduleConfigAction(it, viewModel)).padding(8.dp),
                        color = focusColor(it.uuid == config.uuid),
                        fontSize = 13.sp
                    )
                }
            }
        }
        MakeUpgradeView(viewModel)
        if (viewModel.isForm("adjust")) {
            // Resetting formType to a fresh FormType() leaves adjust mode. Every dialog below
            // closes the same way.
            BlockView("拖动一节课程到新的位置即可调课，点此取消", color = deleteColor) { viewModel.formType = FormType() }
        }
        SchedulePageView(viewModel, navController)
        MakeMenuView(viewModel, navController, activity)
    }

    // formType holds one form at a time, so at most one of these form dialogs shows.
    if (viewModel.isForm("weekChoose")) {
        Dialog(onDismissRequest = { viewModel.formType = FormType() }) {
            Surface(modifier = Modifier.radius(10.dp)) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier.height(400.dp),
                    content = WeekPeriodGridContent(config.fetchShownWeeks(), viewModel)
                )
            }
        }
    }
    // The detail dialog is hidden while any form is active. It reappears once the form type goes
    // back to empty while showDetail is still true.
    if (viewModel.showDetail && viewModel.formType.type == "") {
        Dialog(onDismissRequest = { viewModel.showDetail = false }) {
            Surface(modifier = Modifier.radius(10.dp)) {
                Column(modifier = Modifier.padding(15.dp)) {
                    viewModel.courseDetailList.forEach { course ->
                        Text(course.name, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        // Empty fields are dropped before joining, so missing values leave no
                        // double spaces.
                        Text(listOf(course.fetchWeekInfo(), course.classRoom, course.teacher, course.className).filter { it != "" }.joinToString(" "), fontSize = 13.sp)
                        Row(modifier = Modifier.padding(vertical = 8.dp)) {
                            SmallButton("编辑", AddCourseAction(navController, course))
                            Blank(5.dp)
                            SmallButton("上课时间", SelfTimeAction(navController, course))
                            Blank(5.dp)
                            SmallButton("删除本周", DeleteOneCourseAction(viewModel, course))
                            Blank(5.dp)
                            SmallButton("删除", DeleteCourseAction(viewModel, course))
                        }
                    }
                }
            }
        }
    }
    val cancel = { viewModel.formType = FormType() }
    if (viewModel.isForm("upgrade")) {
        TipDialog("发现新版本", "App 已有新版本，请前往应用商店更新", onConfirm = cancel)
    }
    if (viewModel.isDelete()) {
        DeleteDialog("确定删除该课程的所有周吗？", onOk = { viewModel.doDeleteCourse() }, onCancel = cancel)
    }
    if (viewModel.isDeleteOne()) {
        // Deletes by config.showWeek, the week on screen, which can differ from the real current
        // week.
        DeleteDialog("确定仅删除第${config.showWeek}周的该课程吗？", onOk = { viewModel.doDeleteCourseByWeek(config.showWeek) }, onCancel = cancel)
    }
    if (viewModel.isForm("batchDeleteCourses")) {
        DeleteDialog("确定删除所选格子课程的所有周吗？", onOk = { viewModel.doBatchDeleteCourse() }, onCancel = cancel)
    }
    if (viewModel.isForm("deleteCurrentCourse")) {
        DeleteDialog("确定仅删除所选格子第${config.showWeek}周的课程吗？", onOk = { viewModel.doDeleteCurrentCourse() }, onCancel = cancel)
    }
    if (viewModel.isForm("setFixWeek")) {
        Dialog(onDismissRequest = cancel) {
            Surface(modifier = Modifier.radius(10.dp)) {
                Column(modifier = Modifier.padding(10.dp)) {
                    GroupView {
                        // The first checked course's weeks seed the picker, and the chosen weeks
                        // are applied to all checked courses. Needs at least one checked course,
                        // since first() throws on an empty list.
                        FixWeekPickerView("上课周数", viewModel.getCheckedCourses(viewModel.singleCourses).first(), config) {
                            viewModel.batchSetFixWeeks(it.fixWeeks)
                        }
                    }
                    LongCancelButton("取消", cancel)
                }
            }
        }
    }
}
