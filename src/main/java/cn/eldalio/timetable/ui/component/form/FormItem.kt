package cn.eldalio.timetable.ui.component.form

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import cn.eldalio.timetable.lib.MyDateTool
import cn.eldalio.timetable.ui.component.form.picker.FVerticalWheelPicker
import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerState
import cn.eldalio.timetable.ui.component.form.picker.rememberFWheelPickerState
import cn.eldalio.timetable.ui.component.model.SelectDO
import cn.eldalio.timetable.ui.component.nav.IconView
import cn.eldalio.timetable.ui.theme.deleteColor
import cn.eldalio.timetable.ui.theme.themeColor
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * 表单的一行：左边标题，右边 trailing；onClick 不为空时整行可点。
 */
@Composable
internal fun FormItemRow(
    title: String,
    required: Boolean = false,
    onClick: (() -> Unit)? = null,
    trailing: @Composable RowScope.() -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, color = MaterialTheme.colorScheme.primary, fontSize = 14.sp)
            if (required) Text("*", color = deleteColor, fontSize = 14.sp)
        }
        Row(
            Modifier.padding(start = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = trailing,
        )
    }
}

@Composable
private fun ValueText(text: String, hint: String = "请选择") {
    if (text == "") {
        Text(hint, color = MaterialTheme.colorScheme.tertiary, fontSize = 14.sp)
    } else {
        Text(text, color = MaterialTheme.colorScheme.secondary, fontSize = 14.sp, textAlign = TextAlign.End)
    }
}

private fun DialogButtons(onOk: () -> Unit): @Composable () -> Unit = {
    TextButton(onClick = onOk) { Text("确定", color = themeColor) }
}

@Composable
private fun CancelButton(onCancel: () -> Unit) {
    TextButton(onClick = onCancel) { Text("取消", color = MaterialTheme.colorScheme.tertiary) }
}

/**
 * 单选表单项：右边显示当前选项的 label，点开滚轮选择，确定后回传选项的 value。
 */
@Composable
fun SelectItemView(title: String, value: String, options: List<SelectDO> = listOf(), onChange: (String) -> Unit) {
    val openDialog = remember { mutableStateOf(false) }
    FormItemRow(title, onClick = { openDialog.value = true }) {
        ValueText(options.firstOrNull { it.value == value }?.label ?: value)
    }
    if (openDialog.value) {
        val selectState = Ref.ObjectRef<FWheelPickerState>()
        selectState.element = rememberFWheelPickerState(options.indexOfFirst { it.value == value }.coerceAtLeast(0))
        val label = remember(options) { SelectOptionLabel(options, selectState) }
        val close = CloseSelectDialog(openDialog)
        AlertDialog(
            onDismissRequest = close,
            title = { Text(title, fontSize = 15.sp) },
            text = {
                FVerticalWheelPicker(
                    options.size, selectState.element, Modifier.fillMaxWidth(),
                    focus = ComposableSingletonsFormItemKt.lambda6,
                ) { index -> label(this, index) }
            },
            confirmButton = DialogButtons(ConfirmSelect(options, selectState, onChange, openDialog)),
            dismissButton = { CancelButton(close) },
        )
    }
}

/** 开关表单项 */
@Composable
fun SwitchItemView(title: String, value: Boolean, onChange: (Boolean) -> Unit = {}) {
    FormItemRow(title) {
        Switch(
            checked = value,
            onCheckedChange = onChange,
            colors = SwitchDefaults.colors(checkedTrackColor = themeColor),
        )
    }
}

/**
 * 文本表单项：点开输入对话框，defaultInputs 是可点选的常用值；readOnly 时不能点。
 */
@Composable
fun InputItemView(
    title: String,
    value: String,
    required: Boolean = false,
    readOnly: Boolean = false,
    defaultInputs: List<String> = listOf(),
    keyboardType: KeyboardType = KeyboardType.Text,
    onChange: (String) -> Unit,
) {
    val show = remember { mutableStateOf(false) }
    FormItemRow(title, required, onClick = if (readOnly) null else ({ show.value = true })) {
        ValueText(value, if (readOnly) "" else "请输入")
    }
    if (show.value) {
        ShowInputDialog(
            title = title,
            value = value,
            keyboardType = keyboardType,
            defaultInputs = defaultInputs,
            onSubmitEvent = {
                onChange(it)
                true
            },
            onDismissEvent = { show.value = false },
        )
    }
}

/**
 * 多选表单项：value 和回传值都是用 ^ 连接的选项 value。
 */
@Composable
fun MultiSelectItemView(title: String, value: String, options: List<SelectDO>, onChange: (String) -> Unit) {
    val openDialog = remember { mutableStateOf(false) }
    val values = value.split("^").filter { it != "" }
    FormItemRow(title, onClick = { openDialog.value = true }) {
        ValueText(options.filter { values.contains(it.value) }.joinToString("、") { it.label })
    }
    if (openDialog.value) {
        val selectedOptions = Ref.ObjectRef<androidx.compose.runtime.snapshots.SnapshotStateList<String>>()
        selectedOptions.element = remember { mutableStateListOf<String>().apply { addAll(values) } }
        val close = CloseMultiSelectDialog(openDialog)
        AlertDialog(
            onDismissRequest = close,
            title = { Text(title, fontSize = 15.sp) },
            text = {
                LazyColumn(Modifier.heightIn(max = 360.dp)) {
                    items(options.size) { i ->
                        val option = options[i]
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .clickable(onClick = ToggleSelectOption(selectedOptions, option)),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Checkbox(
                                checked = selectedOptions.element.contains(option.value),
                                onCheckedChange = SetOptionSelected(selectedOptions, option.value),
                                colors = CheckboxDefaults.colors(checkedColor = themeColor),
                            )
                            Text(option.label, fontSize = 14.sp)
                        }
                    }
                }
            },
            confirmButton = DialogButtons(ConfirmMultiSelect(onChange, selectedOptions, openDialog)),
            dismissButton = { CancelButton(close) },
        )
    }
}

/** 日期表单项，点开年月日滚轮 */
@Composable
fun DatePickerItemView(title: String, value: String, onChange: (String) -> Unit) {
    val openDialog = remember { mutableStateOf(false) }
    FormItemRow(title, onClick = { openDialog.value = true }) { ValueText(value) }
    if (openDialog.value) {
        val state = remember {
            mutableStateOf(Calendar.getInstance().apply {
                MyDateTool.parseDateString(value)?.let { time = it }
            })
        }
        val dividerColor = MaterialTheme.colorScheme.surfaceVariant.toArgb()
        AlertDialog(
            onDismissRequest = DatePickerCloseAction(openDialog),
            title = { DatePickerWeekdayText(state)() },
            text = {
                AndroidView(
                    factory = GregorianLunarCalendarFactory,
                    update = GregorianLunarCalendarInit(themeColor.toArgb(), dividerColor, state),
                )
            },
            confirmButton = DialogButtons(DatePickerConfirmAction(onChange, openDialog, state)),
            dismissButton = { CancelButton(DatePickerCloseAction(openDialog)) },
        )
    }
}

/**
 * 多个日期：对话框里按月点选，已选的日期排在下面，点一下去掉。
 */
@Composable
fun MultiDatePickerItemView(title: String, value: List<String>, onChange: (List<String>) -> Unit) {
    val openDialog = remember { mutableStateOf(false) }
    FormItemRow(title, onClick = { openDialog.value = true }) {
        ValueText(if (value.isEmpty()) "" else "已选${value.size}天")
    }
    if (openDialog.value) {
        val selectedDates = remember { mutableStateListOf<String>().apply { addAll(value) } }
        val currentMonth = remember { mutableStateOf(Calendar.getInstance()) }
        AlertDialog(
            onDismissRequest = CloseDatePickerDialog(openDialog),
            title = { Text(title, fontSize = 15.sp) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    ComposableSingletonsFormItemKt.lambda5()
                    MonthGrid(currentMonth, selectedDates)
                    LazyColumn(Modifier.heightIn(max = 120.dp), content = SelectedDateList(selectedDates)::invoke)
                }
            },
            confirmButton = DialogButtons(ConfirmDatePicker(onChange, selectedDates, openDialog)),
            dismissButton = {
                Row {
                    TextButton(onClick = ClearSelectedDates(selectedDates)) { Text("清空", color = deleteColor) }
                    CancelButton(CloseDatePickerDialog(openDialog))
                }
            },
        )
    }
}

@Composable
private fun MonthGrid(
    currentMonth: MutableState<Calendar>,
    selectedDates: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
) {
    val month = currentMonth.value
    Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
        TextButton(onClick = MultiDatePickerPreviousMonthAction(currentMonth)) { Text("上一月", color = themeColor) }
        Text("${month.get(Calendar.YEAR)}年${month.get(Calendar.MONTH) + 1}月", fontSize = 14.sp)
        TextButton(onClick = MultiDatePickerNextMonthAction(currentMonth)) { Text("下一月", color = themeColor) }
    }
    val first = (month.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
    // 周一在前：周一偏移 0，周日偏移 6
    val offset = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7
    val days = first.getActualMaximum(Calendar.DAY_OF_MONTH)
    Column {
        Row { for (w in listOf("一", "二", "三", "四", "五", "六", "日")) DayCell(w, false, null) }
        for (week in 0 until (offset + days + 6) / 7) {
            Row {
                for (col in 0 until 7) {
                    val day = week * 7 + col - offset + 1
                    if (day in 1..days) {
                        val date = MyDateTool.toDateString((first.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, day) }.time)
                        DayCell("$day", selectedDates.contains(date), WeekChooseToggle(selectedDates, date))
                    } else {
                        DayCell("", false, null)
                    }
                }
            }
        }
    }
}

@Composable
private fun DayCell(text: String, selected: Boolean, onClick: (() -> Unit)?) {
    Text(
        text,
        Modifier
            .size(34.dp)
            .background(if (selected) themeColor else Color.Transparent, RoundedCornerShape(17.dp))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(top = 8.dp),
        color = if (selected) Color.White else MaterialTheme.colorScheme.primary,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
}

/**
 * 时间选择对话框（时、分两个滚轮），确定回传 "HH:mm"。
 */
@Composable
fun ShowTimePick(value: String, onHideDialog: () -> Unit, onValueChange: (String) -> Unit) {
    val hours = Ref.ObjectRef<List<String>>()
    hours.element = remember { (0..23).map { "%02d".format(it) } }
    val minutes = Ref.ObjectRef<List<String>>()
    minutes.element = remember { (0..59).map { "%02d".format(it) } }
    val parts = value.split(":")
    val hourState = Ref.ObjectRef<FWheelPickerState>()
    hourState.element = rememberFWheelPickerState(hours.element.indexOf(parts.getOrElse(0) { "" }).coerceAtLeast(0))
    val minuteState = Ref.ObjectRef<FWheelPickerState>()
    minuteState.element = rememberFWheelPickerState(minutes.element.indexOf(parts.getOrElse(1) { "" }).coerceAtLeast(0))
    val hourItem = remember { ShowTimePickHourItem(hours, hourState) }
    val minuteItem = remember { ShowTimePickMinuteItem(minutes, minuteState) }
    AlertDialog(
        onDismissRequest = ShowTimePickHideAction(onHideDialog),
        title = { Text("选择时间", fontSize = 15.sp) },
        text = {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                FVerticalWheelPicker(24, hourState.element, Modifier.weight(1f), focus = ComposableSingletonsFormItemKt.lambda7) { index ->
                    hourItem(index, this)
                }
                FVerticalWheelPicker(60, minuteState.element, Modifier.weight(1f), focus = ComposableSingletonsFormItemKt.lambda8) { index ->
                    minuteItem(index, this)
                }
            }
        },
        confirmButton = DialogButtons(
            ShowTimePickConfirmAction(onHideDialog, onValueChange, hours, hourState, minutes, minuteState),
        ),
        dismissButton = { CancelButton(ShowTimePickHideAction(onHideDialog)) },
    )
}

/**
 * 一行两个时间（开始、结束），各自点开时间滚轮。
 */
@Composable
fun DoublePickerItemView(
    title: String,
    startTime: String,
    startTimeChange: (String) -> Unit,
    endTime: String,
    endTimeChange: (String) -> Unit,
) {
    val picking = remember { mutableStateOf(0) }
    // 显示刚选的时间（调用方可能原地改值而不重组）；传入的值变了就换成新值
    val start = remember(startTime) { mutableStateOf(startTime) }
    val end = remember(endTime) { mutableStateOf(endTime) }
    FormItemRow(title) {
        Text(start.value.ifEmpty { "开始" }, Modifier.clickable { picking.value = 1 }, color = themeColor, fontSize = 14.sp)
        Text("-", fontSize = 14.sp)
        Text(end.value.ifEmpty { "结束" }, Modifier.clickable { picking.value = 2 }, color = themeColor, fontSize = 14.sp)
    }
    when (picking.value) {
        1 -> ShowTimePick(start.value, { picking.value = 0 }) { start.value = it; startTimeChange(it) }
        2 -> ShowTimePick(end.value, { picking.value = 0 }) { end.value = it; endTimeChange(it) }
    }
}

@Composable
private fun StepButton(icon: @Composable () -> Unit, onClick: () -> Unit) {
    Box(
        Modifier
            .size(28.dp)
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) { icon() }
}

/**
 * 整数步进器：在 min..max 里按 step 加减；显示的数是 value + minus。
 */
@Composable
fun AdderView(
    title: String,
    value: Int,
    min: Int = 0,
    max: Int = 100,
    step: Int = 1,
    minus: Int = 0,
    onChange: (Int) -> Unit,
) {
    FormItemRow(title) {
        StepButton(ComposableSingletonsFormItemKt.lambda1) { onChange((value - step).coerceIn(min, max)) }
        Text("${value + minus}", Modifier.width(40.dp), fontSize = 14.sp, textAlign = TextAlign.Center)
        StepButton(ComposableSingletonsFormItemKt.lambda2) { onChange((value + step).coerceIn(min, max)) }
    }
}

/** 小数步进器，显示两位小数 */
@Composable
fun FloatAdderView(
    title: String,
    value: Float,
    step: Float = 0.1f,
    min: Float = 0f,
    max: Float = 1f,
    onChange: (Float) -> Unit,
) {
    FormItemRow(title) {
        StepButton(ComposableSingletonsFormItemKt.lambda3) { onChange((value - step).coerceIn(min, max)) }
        Text("%.2f".format(value), Modifier.width(48.dp), fontSize = 14.sp, textAlign = TextAlign.Center)
        StepButton(ComposableSingletonsFormItemKt.lambda4) { onChange((value + step).coerceIn(min, max)) }
    }
}

/** 分段选择，点一段立即回传它的 value */
@Composable
fun SegmentPickerView(selection: String, values: List<SelectDO>, width: Dp = 80.dp, onSelectionChange: (String) -> Unit) {
    Row(
        Modifier
            .padding(vertical = 6.dp)
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp))
            .padding(2.dp),
    ) {
        // 显示刚点的一段（调用方可能原地改值而不重组）；传入的值变了就换成新值
        val picked = remember(selection) { mutableStateOf(selection) }
        for (item in values) {
            val selected = item.value == picked.value
            Text(
                item.label,
                Modifier
                    .width(width)
                    .height(32.dp)
                    .background(if (selected) themeColor else Color.Transparent, RoundedCornerShape(6.dp))
                    .selectable(selected) { picked.value = item.value; onSelectionChange(item.value) }
                    .padding(top = 7.dp),
                color = if (selected) Color.White else MaterialTheme.colorScheme.primary,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** 直接在页面里输入的一栏，最多 maxLength 个字 */
@Composable
fun FormInput(label: String, placeholder: String = "", maxLength: Int = 50, initialValue: String = "", setValue: (String) -> Unit) {
    val text = remember { mutableStateOf(initialValue) }
    TextField(
        value = text.value,
        onValueChange = {
            if (it.length <= maxLength) {
                text.value = it
                setValue(it)
            }
        },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label, fontSize = 13.sp) },
        placeholder = { Text(placeholder, fontSize = 13.sp) },
        singleLine = true,
    )
}
