/*
 * Places the lambda7 content through GlanceOffsetView after time slots 16 to 24, so the three
 * classes together cover at most 25 offsets.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import cn.eldalio.timetable.lib.klib.GlanceOffsetView
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

internal class RightCourseLinesThird(
    private val viewModel: WidgetDataModel,
    private val scheduleModel: ScheduleConfigModel,
    private val widgetConfigModel: WidgetConfigModel
) {
    @Composable
    operator fun invoke() {
        for (index: Int in 16..24) {
            // With timeList size 20, only indices 16 to 18 draw; index 16 at cell height 40 and
            // rate 0.5 sits at 340dp.
            if (index < (viewModel.timeList.size - 1)) {
                GlanceOffsetView(
                    y = ((index + 1) * scheduleModel.fetchCellHeight() * widgetConfigModel.offsetRate).dp,
                    content = RealWidget03Singletons.lambda7
                )
            }
        }
    }
}
