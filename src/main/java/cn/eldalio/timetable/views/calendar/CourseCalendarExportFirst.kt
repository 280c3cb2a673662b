/*
 * Starts an export in the view model, always passing true.
 */
package cn.eldalio.timetable.views.calendar

internal class CourseCalendarExportFirst(private val viewModel: CourseCalendarViewModel) :
    () -> Unit {
    override fun invoke() = viewModel.makeExport(true)
}
