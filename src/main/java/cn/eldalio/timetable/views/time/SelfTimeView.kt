/*
 * Builds a Compose screen for editing custom class times for a range of lessons held in a
 * Hilt-provided SelfTimeViewModel. An optional "model" string from the navigation bundle is handed
 * to the view model's initByOne before anything is drawn. Two selectors set course length and
 * break length by replacing the view model's schedule config. One time-pair picker per lesson
 * reads and writes entries of the view model's timeList. A save button passes the navigation
 * controller and context to doSave.
 */
package cn.eldalio.timetable.views.time

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.WeekTool
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.ui.component.form.DoublePickerItemView
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.LongOkButton
import cn.eldalio.timetable.ui.component.form.SelectItemView
import cn.eldalio.timetable.ui.component.model.SelectUtil
import cn.eldalio.timetable.ui.component.nav.HeaderView
import cn.eldalio.timetable.ui.component.nav.PanelView

@Composable
fun SelfTimeView(navHostController: NavHostController, bundle: Bundle?) {

    val viewModel = hiltViewModel<SelfTimeViewModel>()
    // Read once per composition, so the change handlers below copy from this snapshot rather than
    // re-reading the view model.
    var scheduleConfigModel = viewModel.scheduleConfigModel

    val context = LocalContext.current

    // A missing bundle or missing key both become an empty string, which skips initByOne and
    // leaves the view model's existing state on screen.
    val model = bundle?.getString("model") ?: ""

    if (model != "") {
        viewModel.initByOne(model)
    }


    Scaffold(

    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            HeaderView(title = "自定义课程时间", goBack = { goBack(navHostController) })
            Column(
                modifier = Modifier
                    .padding(10.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 80.dp)
            ) {
                PanelView(
                    "了解自定义课程时间",
                    "部分大学在不同的教学楼会有不同的教学时间，通过该功能可以重新设置课程时间，避免和主课表时间不一致导致上课迟到，自定义课程时间设置后会优先于课表时间，课程提醒也会优先采用自定义时间"
                )

                GroupView {
                    // Each selector swaps in a copy of the whole config with one field changed, so
                    // the other field keeps its snapshot value.
                    SelectItemView(
                        "课程时长", value = scheduleConfigModel.courseTimePeriod, onChange = {
                            viewModel.scheduleConfigModel = scheduleConfigModel.copy(
                                courseTimePeriod = it
                            )
                        }, options = SelectUtil.CHOOSE_PERIODS
                    )

                    SelectItemView(
                        "休息时长", value = scheduleConfigModel.courseTimeGap, onChange = {
                            viewModel.scheduleConfigModel = scheduleConfigModel.copy(
                                courseTimeGap = it
                            )
                        }, options = SelectUtil.CHOOSE_PERIOD_GAPS
                    )
                }

                // Lesson numbers map to timeList positions by subtracting beginCourseNumber, and
                // the title shows i + 1. For example, begin 2 and end 4 give indices 0, 1 and 2,
                // titled lessons 3, 4 and 5.
                GroupView {
                    (viewModel.editModel.beginCourseNumber..viewModel.editModel.endCourseNumber).forEach { i ->
                        DoublePickerItemView(
                            title = WeekTool.getWeekName(viewModel.editModel.weekday) + "第${i + 1}节课",
                            startTime = viewModel.timeList[i - viewModel.editModel.beginCourseNumber].beginTime,
                            startTimeChange = {
                                viewModel.makeChange(
                                    beginTime = it,
                                    start = (i - viewModel.editModel.beginCourseNumber)
                                )
                            },
                            endTime = viewModel.timeList[i - viewModel.editModel.beginCourseNumber].endTime,
                            endTimeChange = {
                                viewModel.timeList[i - viewModel.editModel.beginCourseNumber].endTime =
                                    it
                            },
                        )
                    }
                }

                // Saving is left to doSave, which receives the navigation controller and context.
                LongOkButton("保存", onClick = {
                    viewModel.doSave(navHostController, context)
                })
            }


        }
    }
}
