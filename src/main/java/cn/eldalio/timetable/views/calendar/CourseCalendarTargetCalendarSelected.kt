/*
 * Stores the id of the chosen target calendar in the view model's calendar config.
 */
package cn.eldalio.timetable.views.calendar

internal class CourseCalendarTargetCalendarSelected(
    private val viewModel: CourseCalendarViewModel
) : (String) -> Unit {
    override fun invoke(id: String) {
        // Assigns a new copy with only calendarId changed, so the field selections are kept.
        viewModel.calendarConfig = viewModel.calendarConfig.copy(calendarId = id)
    }
}
