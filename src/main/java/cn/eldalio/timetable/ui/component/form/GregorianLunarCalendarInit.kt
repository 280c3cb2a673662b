/*
 * Sets up a calendar view from the shared state: starts it at the state's date, applies the theme
 * and divider colors, then attaches a listener that writes later picks back into that same state.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

import cn.eldalio.timetable.ui.lunar.GregorianLunarCalendarView

import java.util.Calendar

internal class GregorianLunarCalendarInit(
    private val themeColor: Int,
    private val dividerColor: Int,
    private val state: MutableState<Calendar>
) : (GregorianLunarCalendarView) -> Unit {
    override fun invoke(it: GregorianLunarCalendarView) {
        val calendar = state.value
        it.init(calendar, true)
        it.setThemeColor(themeColor)
        it.setDividerColor(dividerColor)
        it.setOnDateChangedListener(DatePickerDateChangedListener(state))
    }
}
