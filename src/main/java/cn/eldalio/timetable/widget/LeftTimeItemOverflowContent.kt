/*
 * Renders one overflow slot, for an index of 9 or above. It draws the slot name at 12sp and, if
 * showTime is set in the data config, the begin and end times at 7sp, all in the widget body
 * color. For the same index its output matches LeftTimeItemContent's.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.layout.ColumnScope
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

/**
 * i comes from the loop in LeftTimeOverflowRowsContent, which keeps it below timeList.size.
 */
internal class LeftTimeItemOverflowContent(private val viewModel: WidgetDataModel, private val i: Int, private val configModel: WidgetConfigModel){
    @Composable
    operator fun invoke() {
        Text(
            text = viewModel.timeList[i].showName,
            style = TextStyle(
                color = ColorProvider(configModel.bodyColor.color()),
                fontSize = 12.sp,
            )
        )

        // One flag controls both time lines, so the begin time and end time are always shown or
        // hidden together.
        if (viewModel.config.showTime) {
            Text(
                text = viewModel.timeList[i].beginTime,
                style = TextStyle(
                    color = ColorProvider(configModel.bodyColor.color()),
                    fontSize = 7.sp,
                )
            )

            Text(
                text = viewModel.timeList[i].endTime,
                style = TextStyle(
                    color = ColorProvider(configModel.bodyColor.color()),
                    fontSize = 7.sp,
                )
            )
        }
    }

}
