/*
 * Starts an export in the view model, also always passing true.
 */
package cn.eldalio.timetable.views.calendar

internal class CourseCalendarExportSecond(private val viewModel: CourseCalendarViewModel) :
    () -> Unit {
    override fun invoke() = viewModel.makeExport(true)
}
