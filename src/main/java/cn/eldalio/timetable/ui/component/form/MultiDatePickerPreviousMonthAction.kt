/*
 * Steps the shown month back one on a clone; Calendar.add rolls the year and clamps the day, so
 * March 31 becomes February's last day.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

import java.util.Calendar

internal class MultiDatePickerPreviousMonthAction(
    private val currentMonth: MutableState<Calendar>
) : () -> Unit {
    override fun invoke() {
        currentMonth.value =
            currentMonth.value.clone().let { calendarValue ->
                (calendarValue as Calendar).apply { add(Calendar.MONTH, -1) }
            }
    }
}
