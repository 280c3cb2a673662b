/*
 * Keeps the picker's Calendar state in step with the calendar view: each date change the view
 * reports replaces the state's value with that change's calendar.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

import cn.eldalio.timetable.ui.lunar.GregorianLunarCalendarView

import java.util.Calendar

internal class DatePickerDateChangedListener(
    private val state: MutableState<Calendar>
) : GregorianLunarCalendarView.OnDateChangedListener {
    override fun onDateChanged(data: GregorianLunarCalendarView.CalendarData) {
        state.value = data.calendar
    }
}
