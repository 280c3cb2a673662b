/*
 * Draws one day's course column by looking up the weekday at index in the data model's weekdates
 * and passing it to WeekCourseColumnWidgetView.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.glance.layout.ColumnScope
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

internal class RightCourseColumnContent(
    private val viewModel: WidgetDataModel,
    private val index: Int,
    private val widgetConfigModel: WidgetConfigModel
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // index must lie within weekdates or the lookup throws; only the weekday, not the whole
        // date entry, is passed on.
        WeekCourseColumnWidgetView(
            weekday = viewModel.weekdates[index].weekday,
            viewModel = viewModel,
            widgetConfigModel = widgetConfigModel
        )
    }
}
