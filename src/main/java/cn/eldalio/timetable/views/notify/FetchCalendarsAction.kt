/*
 * Wraps viewModel.fetchCalendars as a suspend function value; its scope argument is ignored.
 */
package cn.eldalio.timetable.views.notify

import kotlinx.coroutines.CoroutineScope

class FetchCalendarsAction(
    private val viewModel: NotifyConfigViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetchCalendars()
    }
}
