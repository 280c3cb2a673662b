package cn.eldalio.timetable.ui.component.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.ui.component.form.picker.FVerticalWheelPicker
import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerState
import cn.eldalio.timetable.ui.component.form.picker.rememberFWheelPickerState
import cn.eldalio.timetable.ui.component.model.SelectDO
import cn.eldalio.timetable.ui.component.model.SelectUtil
import cn.eldalio.timetable.ui.theme.themeColor
import kotlin.jvm.internal.Ref

/**
 * 课程的星期和起止节次：三个滚轮，确定后回传改过的课程。
 */
@Composable
fun CourseNumberPickerView(
    title: String,
    courseModel: CourseModel,
    scheduleConfigModel: ScheduleConfigModel,
    onChange: (CourseModel) -> Unit,
) {
    val openDialog = remember { mutableStateOf(false) }
    val weekOptions = Ref.ObjectRef<List<SelectDO>>()
    weekOptions.element = SelectUtil.WEEKDAYS
    val numOptions = Ref.ObjectRef<List<SelectDO>>()
    // One option per slot across all groups, with 0-based values and 1-based labels: 8 slots give
    // 第1节 to 第8节 with values "0" to "7".
    numOptions.element = scheduleConfigModel.fetchFlatTimeList(false).indices.map { SelectDO("第${it + 1}节", "$it") }
    // An unknown weekday shows an empty label rather than failing.
    val weekLabel = weekOptions.element.firstOrNull { it.value == courseModel.weekday }?.label ?: ""
    FormItemRow(title, onClick = { openDialog.value = true }) {
        // Course numbers are stored 0-based and shown 1-based.
        Text(
            "$weekLabel 第${courseModel.beginCourseNumber + 1}-${courseModel.endCourseNumber + 1}节",
            color = MaterialTheme.colorScheme.secondary, fontSize = 14.sp,
        )
    }
    // Wheel states exist only while the dialog is open, so each opening starts from the course's
    // current values.
    if (openDialog.value) {
        val weekState = Ref.ObjectRef<FWheelPickerState>()
        // An unmatched weekday gives -1, which is raised to 0 so the wheel starts at the first
        // entry.
        weekState.element = rememberFWheelPickerState(weekOptions.element.indexOfFirst { it.value == courseModel.weekday }.coerceAtLeast(0))
        val beginState = Ref.ObjectRef<FWheelPickerState>()
        // The begin and end wheels use the same 0-based indexing as numOptions.
        beginState.element = rememberFWheelPickerState(courseModel.beginCourseNumber)
        val endState = Ref.ObjectRef<FWheelPickerState>()
        endState.element = rememberFWheelPickerState(courseModel.endCourseNumber)
        // The item renderers are remembered across recompositions and read the options through the
        // shared refs.
        val weekItem = remember { CourseNumberWeekLabel(weekOptions) }
        val beginItem = remember { CourseNumberNumLabel(numOptions) }
        val endItem = remember { CourseNumberNumLabelAlt(numOptions) }
        val close = CourseNumberCloseDialogAction(openDialog)
        AlertDialog(
            onDismissRequest = close,
            title = { Text(title, fontSize = 15.sp) },
            text = {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    FVerticalWheelPicker(weekOptions.element.size, weekState.element, Modifier.weight(1f), focus = ComposableSingletonsFormItemKt.lambda9) { weekItem(this, it) }
                    FVerticalWheelPicker(numOptions.element.size, beginState.element, Modifier.weight(1f), focus = ComposableSingletonsFormItemKt.lambda10) { beginItem(this, it) }
                    FVerticalWheelPicker(numOptions.element.size, endState.element, Modifier.weight(1f), focus = ComposableSingletonsFormItemKt.lambda11) { endItem(this, it) }
                }
            },
            confirmButton = {
                TextButton(
                    onClick = CourseNumberConfirmAction(onChange, weekOptions, weekState, beginState, endState, courseModel, openDialog),
                ) { Text("确定", color = themeColor) }
            },
            dismissButton = { TextButton(onClick = close) { Text("取消", color = MaterialTheme.colorScheme.tertiary) } },
        )
    }
}

/**
 * 课程的上课周：按周点选，另有全选、单周、双周、反选、清空。
 */
@Composable
fun FixWeekPickerView(
    title: String,
    courseModel: CourseModel,
    scheduleConfigModel: ScheduleConfigModel,
    onChange: (CourseModel) -> Unit,
) {
    val openDialog = remember { mutableStateOf(false) }
    FormItemRow(title, onClick = { openDialog.value = true }) {
        // Weeks appear in stored order, comma-joined; an empty list shows a prompt.
        Text(
            if (courseModel.fixWeeks.isEmpty()) "请选择" else courseModel.fixWeeks.joinToString(","),
            color = MaterialTheme.colorScheme.secondary, fontSize = 14.sp,
        )
    }
    if (openDialog.value) {
        // The options cover weeks 1 to totalWeek(); an unparsable totalWeeks gives 20.
        val weekOptions = SelectUtil.initWithUnit("", "", 1, scheduleConfigModel.totalWeek())
        val totalWeeks = weekOptions.size
        val choosedWeeks = Ref.ObjectRef<SnapshotStateList<String>>()
        // A working copy of fixWeeks as strings. Edits stay local until confirm, and because it is
        // remembered inside the open branch, reopening rebuilds it.
        choosedWeeks.element = remember { mutableStateListOf<String>().apply { addAll(courseModel.fixWeeks.map { "$it" }) } }
        val dismiss = WeekChooseDismissAction { openDialog.value = false }
        // The dialog closes first, then the caller gets a copy, so courseModel is never changed in
        // place.
        val confirm = WeekChooseConfirmAction({
            openDialog.value = false
            onChange(courseModel.copy(fixWeeks = it))
        }, choosedWeeks)
        AlertDialog(
            onDismissRequest = dismiss,
            title = { Text(title, fontSize = 15.sp) },
            text = {
                Column {
                    LazyVerticalGrid(
                        GridCells.Fixed(6),
                        Modifier
                            .fillMaxWidth()
                            .height(220.dp),
                        content = WeekChooseGrid(weekOptions, choosedWeeks.element)::invoke,
                    )
                    Row {
                        // All, odd, even, invert and clear each rewrite the working list for the
                        // given week count, not the course.
                        TextButton(onClick = WeekChooseMake0Action(choosedWeeks, totalWeeks)) { Text("全选", color = themeColor) }
                        TextButton(onClick = WeekChooseMake1Action(choosedWeeks, totalWeeks)) { Text("单周", color = themeColor) }
                        TextButton(onClick = WeekChooseMake2Action(choosedWeeks, totalWeeks)) { Text("双周", color = themeColor) }
                        TextButton(onClick = WeekChooseMake3Action(choosedWeeks, totalWeeks)) { Text("反选", color = themeColor) }
                        TextButton(onClick = WeekChooseMakeMinus1Action(choosedWeeks, totalWeeks)) { Text("清空", color = themeColor) }
                    }
                }
            },
            confirmButton = { TextButton(onClick = confirm) { Text("确定", color = themeColor) } },
            dismissButton = { TextButton(onClick = dismiss) { Text("取消", color = MaterialTheme.colorScheme.tertiary) } },
        )
    }
}

/** 课程自己的上下课时间 */
@Composable
fun SelfCourseTime(title: String, courseModel: CourseModel, onChange: (CourseModel) -> Unit) {
    // Each change replaces one field on a copy and keeps the other time from the courseModel
    // passed in. The caller must therefore pass the latest course.
    DoublePickerItemView(
        title = title,
        startTime = courseModel.selfStartTime,
        startTimeChange = { onChange(courseModel.copy(selfStartTime = it)) },
        endTime = courseModel.selfEndTime,
        endTimeChange = { onChange(courseModel.copy(selfEndTime = it)) },
    )
}
