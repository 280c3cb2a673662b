/*
 * Steps the shown month forward one on a clone, so the state gets a new Calendar rather than an
 * edited one; December rolls into January of the next year.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

import java.util.Calendar

internal class MultiDatePickerNextMonthAction(
    private val currentMonth: MutableState<Calendar>
) : () -> Unit {
    override fun invoke() {
        currentMonth.value =
            currentMonth.value.clone().let { calendarValue ->
                (calendarValue as Calendar).apply { add(Calendar.MONTH, 1) }
            }
    }
}
