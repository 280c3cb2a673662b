/*
 * Stores the chosen secondary-title fields in the view model's calendar config.
 */
package cn.eldalio.timetable.views.calendar

internal class CourseCalendarSecondFieldsSelected(private val viewModel: CourseCalendarViewModel) :
    (String) -> Unit {
    override fun invoke(it: String) {
        // Assigns a new copy with only secondFields changed, so every other setting carries over.
        viewModel.calendarConfig = viewModel.calendarConfig.copy(secondFields = it)
    }
}
