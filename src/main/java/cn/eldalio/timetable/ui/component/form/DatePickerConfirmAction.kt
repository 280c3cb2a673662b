/*
 * On confirm, closes the dialog and passes the calendar state's current moment to the callback as
 * a date string built by MyDateTool.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

import cn.eldalio.timetable.lib.MyDateTool

import java.util.Calendar

internal class DatePickerConfirmAction(
    private val onValueChange: (String) -> Unit,
    private val openDialog: MutableState<Boolean>,
    private val state: MutableState<Calendar>
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        val date = state.value.time
        onValueChange(MyDateTool.toDateString(date))
    }
}
