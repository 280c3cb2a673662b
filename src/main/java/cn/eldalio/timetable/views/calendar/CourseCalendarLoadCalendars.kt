/*
 * Asks the view model to fetch the device calendars. It suspends, so it needs a coroutine.
 */
package cn.eldalio.timetable.views.calendar

internal suspend fun loadCalendars(viewModel: CourseCalendarViewModel) {
    viewModel.fetchCalendars()
}
