/*
 * Stores the chosen main-title fields in the view model's calendar config.
 */
package cn.eldalio.timetable.views.calendar

internal class CourseCalendarMainFieldsSelected(private val viewModel: CourseCalendarViewModel) :
    (String) -> Unit {
    override fun invoke(it: String) {
        // Assigns a new copy with only mainFields changed, so every other setting carries over.
        viewModel.calendarConfig = viewModel.calendarConfig.copy(mainFields = it)
    }
}
