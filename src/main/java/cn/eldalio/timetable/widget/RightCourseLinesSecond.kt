/*
 * Places the lambda5 content through GlanceOffsetView after time slots 9 to 15, continuing the
 * range of RightCourseLinesFirst.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import cn.eldalio.timetable.lib.klib.GlanceOffsetView
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

internal class RightCourseLinesSecond(
    private val viewModel: WidgetDataModel,
    private val scheduleModel: ScheduleConfigModel,
    private val widgetConfigModel: WidgetConfigModel
) {
    @Composable
    operator fun invoke() {
        for (index: Int in 9..15) {
            // Skipped unless timeList has more than index plus one entries, so with 12 slots only
            // indices 9 and 10 draw; index 9 with cell height 40 and rate 0.5 lands at 200dp.
            if (index < (viewModel.timeList.size - 1)) {
                GlanceOffsetView(
                    y = ((index + 1) * scheduleModel.fetchCellHeight() * widgetConfigModel.offsetRate).dp,
                    content = RealWidget03Singletons.lambda5
                )
            }
        }
    }
}
