package cn.eldalio.timetable.views.calendar

import androidx.compose.runtime.Composable

import cn.eldalio.timetable.ui.component.form.MultiSelectItemView

/**
 * Two multi-select rows, main and second title fields.
 */
internal class CourseCalendarFieldsItems(private val viewModel: CourseCalendarViewModel) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both rows offer ALL_FIELDS, so the same field can be chosen for both titles.
        MultiSelectItemView(
            title = "主标题字段",
            currentContent = viewModel.calendarConfig.mainFields,
            onSelected = CourseCalendarMainFieldsSelected(viewModel),
            optionList = ALL_FIELDS
        )
        MultiSelectItemView(
            title = "次标题字段",
            currentContent = viewModel.calendarConfig.secondFields,
            onSelected = CourseCalendarSecondFieldsSelected(viewModel),
            optionList = ALL_FIELDS
        )
    }
}
