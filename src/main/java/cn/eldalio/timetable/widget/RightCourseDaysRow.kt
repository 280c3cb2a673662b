/*
 * Builds the horizontal strip of day columns, one weighted Row per entry in weekdates, each filled
 * by RightCourseDayContent.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxHeight
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

internal class RightCourseDaysRow(
    private val viewModel: WidgetDataModel,
    private val scheduleModel: ScheduleConfigModel,
    private val widgetConfigModel: WidgetConfigModel
) {
    @Composable
    operator fun RowScope.invoke() {
        val size = viewModel.weekdates.size
        // The upper bound is exclusive, so indices run 0 to size minus 1 and an empty weekdates
        // draws nothing; equal default weights make all days the same width.
        for (index in 0..<size) {
            androidx.glance.layout.Row(
                modifier = GlanceModifier.defaultWeight().fillMaxHeight(),
                content = {
                    with(RightCourseDayContent(scheduleModel, index, viewModel, widgetConfigModel)) { invoke() }
                }
            )
        }

    }
}
