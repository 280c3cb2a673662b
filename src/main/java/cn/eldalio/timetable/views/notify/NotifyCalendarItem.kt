/*
 * Renders a target-calendar picker over viewModel.calendars, storing the chosen id in
 * notifyConfig.
 */
package cn.eldalio.timetable.views.notify

import androidx.compose.runtime.Composable
import cn.eldalio.timetable.ui.component.form.SelectItemView

/**
 * Changes assign a new copy of notifyConfig instead of mutating it.
 */
@Composable
fun NotifyCalendarItem(
    viewModel: NotifyConfigViewModel
) {
    // 目标日历
    SelectItemView(
        title = "目标日历",
        value = viewModel.notifyConfig.calendarId,
        onChange = { newValue ->
            viewModel.notifyConfig = viewModel.notifyConfig
                .copy(calendarId = newValue)
        },
        options = viewModel.calendars
    )
}
