package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.Ref

// 对话框内部状态的读写，供各个点击类共用

internal fun setOpenDialog(openDialog: MutableState<Boolean>, open: Boolean) {
    openDialog.value = open
}

internal fun setSelectedOption(selectedOption: MutableState<String>, option: String) {
    selectedOption.value = option
}

internal fun readSelectedOption(selectedOption: MutableState<String>): String = selectedOption.value

internal fun setInputColor(inputColor: MutableState<String>, color: String) {
    inputColor.value = color
}

internal fun setTextFieldValue(textFieldValueState: MutableState<TextFieldValue>, value: TextFieldValue) {
    textFieldValueState.value = value
}

internal fun isTextFieldLoaded(textFieldLoaded: MutableState<Boolean>): Boolean = textFieldLoaded.value

internal fun setTextFieldLoaded(textFieldLoaded: MutableState<Boolean>, loaded: Boolean) {
    textFieldLoaded.value = loaded
}

internal fun selectedDateRemover(selectedDates: SnapshotStateList<String>, date: String): () -> Unit =
    MultiDatePickerRemoveDateAction(selectedDates, date)

/**
 * 输入框确定：数字键盘时先检查范围（maxValue > minValue 时才检查），不合格把原因放进 msg；
 * onValueChange 返回 true 才关闭对话框。
 */
internal fun showInputDialogMakeOk(
    keyboardType: KeyboardType,
    minValue: Int,
    maxValue: Int,
    onValueChange: (String) -> Boolean,
    textFieldValueState: MutableState<TextFieldValue>,
    msg: MutableState<String>,
    openDialog: MutableState<Boolean>,
) {
    val text = textFieldValueState.value.text
    if (keyboardType == KeyboardType.Number && maxValue > minValue) {
        val number = text.toIntOrNull()
        if (number == null || number < minValue || number > maxValue) {
            msg.value = "请输入${minValue}到${maxValue}之间的数字"
            return
        }
    }
    msg.value = ""
    if (onValueChange(text)) {
        setOpenDialog(openDialog, false)
    }
}

/**
 * 快捷选周：-1 清空，0 全部，1 单周，2 双周，3 反选。
 */
internal fun weekChooseDialogMake(choosedWeeks: Ref.ObjectRef<SnapshotStateList<String>>, totalWeeks: Int, mode: Int) {
    val weeks = choosedWeeks.element
    val all = (1..totalWeeks).map { it.toString() }
    val next = when (mode) {
        0 -> all
        1 -> all.filter { it.toInt() % 2 == 1 }
        2 -> all.filter { it.toInt() % 2 == 0 }
        3 -> all.filter { !weeks.contains(it) }
        else -> listOf()
    }
    weeks.clear()
    weeks.addAll(next)
}
