/*
 * Places the shared lambda3 content through GlanceOffsetView once per gap after time slots 0 to 8,
 * each at its own vertical offset.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import cn.eldalio.timetable.lib.klib.GlanceOffsetView
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

internal class RightCourseLinesFirst(
    private val viewModel: WidgetDataModel,
    private val scheduleModel: ScheduleConfigModel,
    private val widgetConfigModel: WidgetConfigModel
) {
    @Composable
    operator fun invoke() {
        for (index: Int in 0..8) {
            // Only gaps between slots count: timeList size 5 gives indices 0 to 3. Index i sits
            // (i+1) cell heights times offsetRate down, e.g. height 40, rate 0.5 puts index 0 at
            // 20dp.
            if (index < (viewModel.timeList.size - 1)) {
                GlanceOffsetView(
                    y = ((index + 1) * scheduleModel.fetchCellHeight() * widgetConfigModel.offsetRate).dp,
                    content = RealWidget03Singletons.lambda3
                )
            }
        }

    }
}
