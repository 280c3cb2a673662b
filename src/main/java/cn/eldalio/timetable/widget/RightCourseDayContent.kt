/*
 * Lays out one day inside the course row: a weighted column holding that day's courses, optionally
 * followed by a thin vertical divider. It is a RowScope extension, so it can only be called from
 * inside a Row.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.padding
import androidx.glance.layout.width
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

internal class RightCourseDayContent(
    private val scheduleModel: ScheduleConfigModel,
    private val index: Int,
    private val viewModel: WidgetDataModel,
    private val widgetConfigModel: WidgetConfigModel
) {
    @Composable
    operator fun RowScope.invoke() {
        // defaultWeight gives this column an equal share of the space left in the enclosing Row,
        // with 2dp of horizontal padding on each side.
        Column(
            modifier = GlanceModifier
                .padding(horizontal = 2.dp)
                .defaultWeight()
                .fillMaxHeight(),
            content = { RightCourseColumnContent(viewModel, index, widgetConfigModel)(this) }
        )
        // The divider appears only when splitLine is on and this is not the last day: with seven
        // weekdates, indices 0 to 5 get one and index 6 does not.
        if ((scheduleModel.splitLine) && (index < (viewModel.weekdates.size - 1))) {
            Column(
                content = RealWidget03Singletons.lambda8,
                modifier = GlanceModifier
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(color("#AAAAAA").copy(alpha = 0.2f))
            )
        }
    }
}
