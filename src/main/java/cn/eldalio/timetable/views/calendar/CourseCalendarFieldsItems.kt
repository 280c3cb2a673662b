/*
 * Draws the two multi-select rows that pick which fields fill the main and secondary titles.
 */
package cn.eldalio.timetable.views.calendar

import androidx.compose.runtime.Composable

import cn.eldalio.timetable.ui.component.form.MultiSelectItemView

internal class CourseCalendarFieldsItems(private val viewModel: CourseCalendarViewModel) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both rows take their choices from ALL_FIELDS and show the current string from
        // calendarConfig.
        MultiSelectItemView(
            title = "主标题字段",
            value = viewModel.calendarConfig.mainFields,
            onChange = CourseCalendarMainFieldsSelected(viewModel),
            options = ALL_FIELDS
        )
        // Each row writes back through its own selection handler, which changes only that row's
        // field in calendarConfig.
        MultiSelectItemView(
            title = "次标题字段",
            value = viewModel.calendarConfig.secondFields,
            onChange = CourseCalendarSecondFieldsSelected(viewModel),
            options = ALL_FIELDS
        )
    }
}
