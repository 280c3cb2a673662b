package cn.eldalio.timetable.views.style

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.ui.component.form.AdderView
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.SwitchItemView
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.LeadingHintView
import cn.eldalio.timetable.views.main.MasterViewModel
import cn.eldalio.timetable.views.shown.SchedulePageView

@Composable
fun AdjustStyleView(
    navHostController: NavHostController
) {
    // hiltViewModel() is called inside a screen under the NavHostController, so the
    // MasterViewModel it returns is the one tied to this navigation entry.
    val viewModel:MasterViewModel= hiltViewModel()

    val scheduleConfigModel = viewModel.scheduleConfigModel

    Column(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background)
    ) {
        HeaderView(title = "课表样式",
            goBack = { goBack(navHostController) })
            Column(modifier = Modifier
                .padding(10.dp)
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 80.dp)
            ){
                GroupView {
                    SwitchItemView("课程显示全称",scheduleConfigModel.showFullName){
                        // Each switch builds a full copy of the current config with one field
                        // changed and hands it to update, so every other setting is carried over
                        // as it stood at this composition.
                        viewModel.update(scheduleConfigModel.copy(showFullName = it))
                    }
                    SwitchItemView("显示教室",scheduleConfigModel.showClassRoom){
                        viewModel.update(scheduleConfigModel.copy(showClassRoom = it))
                    }
                    SwitchItemView("显示教师",scheduleConfigModel.showTeacher){
                        viewModel.update(scheduleConfigModel.copy(showTeacher = it))
                    }
                    SwitchItemView("显示班级",scheduleConfigModel.showClassName){
                        viewModel.update(scheduleConfigModel.copy(showClassName = it))
                    }
                    SwitchItemView("显示周六",scheduleConfigModel.showSaturday){
                        viewModel.update(scheduleConfigModel.copy(showSaturday = it))
                        // Saturday, Sunday and split also copy showWeek from the config into the
                        // view model; the other switches only call update.
                        viewModel.showWeek=scheduleConfigModel.showWeek
                    }
                    SwitchItemView("显示周日",scheduleConfigModel.showSunday){
                        viewModel.update(scheduleConfigModel.copy(showSunday = it))
                        viewModel.showWeek=scheduleConfigModel.showWeek
                    }
                    SwitchItemView("显示日期",scheduleConfigModel.showDate){
                        viewModel.update(scheduleConfigModel.copy(showDate = it))
                    }
                    SwitchItemView("显示时间",scheduleConfigModel.showTime){
                        viewModel.update(scheduleConfigModel.copy(showTime = it))
                    }
                    SwitchItemView("文本居中",scheduleConfigModel.centerMode){
                        viewModel.update(scheduleConfigModel.copy(centerMode = it))
                    }
                    SwitchItemView("内容两端对齐",scheduleConfigModel.spaceBetween){
                        viewModel.update(scheduleConfigModel.copy(spaceBetween = it))
                    }
                    SwitchItemView("单独显示课程",scheduleConfigModel.split){
                        viewModel.update(scheduleConfigModel.copy(split = it))
                        viewModel.showWeek=scheduleConfigModel.showWeek
                    }
                    SwitchItemView("显示分隔线",scheduleConfigModel.splitLine){
                        viewModel.update(scheduleConfigModel.copy(splitLine = it))
                    }
                    // Row height and font size use the same adder with their own min, step, minus
                    // and max bounds; the new value goes straight into a config copy.
                    AdderView("格子高度",scheduleConfigModel.fitHeight,min=50, step=3, minus=-30, max=100){
                        viewModel.update(scheduleConfigModel.copy(fitHeight = it))
                    }
                    AdderView("字体大小",scheduleConfigModel.fitSize,min=10, step=1, minus=-10, max=30){
                        viewModel.update(scheduleConfigModel.copy(fitSize = it))
                    }
                }
                LongOkButton {
                    // saveConfig receives the nav controller, unlike update, which the switches
                    // and adders call on every change.
                    viewModel.saveConfig(navHostController)
                }
                LeadingHintView("课表预览")
                // The preview takes the same view model as the controls above, so updated settings
                // can show here before the save button is pressed.
                SchedulePageView(viewModel)
            }
        }
    }
