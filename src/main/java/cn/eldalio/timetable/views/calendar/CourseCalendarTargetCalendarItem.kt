/*
 * Draws a single-select row for the target calendar.
 */
package cn.eldalio.timetable.views.calendar

import androidx.compose.runtime.Composable

import cn.eldalio.timetable.ui.component.form.SelectItemView

internal class CourseCalendarTargetCalendarItem(
    private val viewModel: CourseCalendarViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Options come from the view model's calendars, and the selected id is stored in
        // calendarConfig.calendarId.
        SelectItemView(
            title = "目标日历",
            value = viewModel.calendarConfig.calendarId,
            onChange = CourseCalendarTargetCalendarSelected(viewModel),
            options = viewModel.calendars
        )
    }
}
