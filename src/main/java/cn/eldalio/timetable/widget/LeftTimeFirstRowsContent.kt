/*
 * Draws up to the first nine time slots as a stack of equally tall, full-width cells, each
 * centring the text that LeftTimeItemContent renders for one slot index.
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

internal class LeftTimeFirstRowsContent(private val viewModel: WidgetDataModel, private val scheduleModel: ScheduleConfigModel, private val configModel: WidgetConfigModel){
    @Composable
    operator fun invoke() {
        // The fixed range 0..8 covers nine slots, and LeftTimeOverflowRowsContent starts at index
        // 9, so the two never draw the same slot.
        for (i in 0..8) {
            // Skips indices past the end of the list, so a list of five entries gives five cells
            // and no index error.
            if (i < viewModel.timeList.size) {
                Column(
                    modifier = GlanceModifier.fillMaxWidth().height(scheduleModel.fetchCellHeight().dp).cornerRadius(
                        radius = 8.dp
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    LeftTimeItemContent(viewModel, i, configModel)()
                }
            }
        }
    }

}
