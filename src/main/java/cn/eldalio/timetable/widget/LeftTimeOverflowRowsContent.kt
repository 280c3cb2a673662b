/*
 * Draws every time slot from index 9 onward, each in a full-width column of the schedule's cell
 * height with 8dp rounded corners, centring the text from LeftTimeItemOverflowContent.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height

import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

internal class LeftTimeOverflowRowsContent(private val viewModel: WidgetDataModel, private val scheduleModel: ScheduleConfigModel, private val configModel: WidgetConfigModel){
    @Composable
    operator fun invoke() {
        // The range 9 until size is empty when the list has nine or fewer entries, so nothing is
        // drawn; with twelve entries it gives indices 9, 10 and 11.
        for (i in 9 until viewModel.timeList.size) {
            Column(
                modifier = GlanceModifier.fillMaxWidth().height(scheduleModel.fetchCellHeight().dp).cornerRadius(
                    radius = 8.dp
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LeftTimeItemOverflowContent(viewModel, i, configModel)()
            }
        }
    }

}
