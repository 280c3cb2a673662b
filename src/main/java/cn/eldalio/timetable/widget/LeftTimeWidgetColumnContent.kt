/*
 * Builds the left time column. The first nine slots always go in one Column, and a second Column
 * holding the rest is added only when timeList has more than nine entries.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope

import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

internal class LeftTimeWidgetColumnContent(private val viewModel: WidgetDataModel, private val scheduleModel: ScheduleConfigModel, private val configModel: WidgetConfigModel){
    @Composable
    operator fun invoke() {
        Column {
            LeftTimeFirstRowsContent(viewModel, scheduleModel, configModel)()
        }

        // The threshold matches the overflow loop's start index of 9.
        if (viewModel.timeList.size > 9) {
            Column {
                LeftTimeOverflowRowsContent(viewModel, scheduleModel, configModel)()
            }
        }
    }

}
