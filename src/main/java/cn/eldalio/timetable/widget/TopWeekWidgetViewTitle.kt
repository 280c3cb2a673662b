/*
 * Draws the week-number label as two centred lines in bodyColor: showWeek turned into text at 15
 * sp, then the character 周 at 9 sp below it.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.text.TextAlign
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

class TopWeekWidgetViewTitle(
    private val widgetDataModel: WidgetDataModel,
    private val widgetConfigModel: WidgetConfigModel
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The string template turns showWeek into text whatever its type. maxLines = 1 keeps a
        // long value from wrapping and pushing the 周 line down.
        Text(
            text = "${widgetDataModel.showWeek}",
            modifier = GlanceModifier.fillMaxWidth(),
            style = TextStyle(
                color = ColorProvider(widgetConfigModel.bodyColor.color),
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            ),
            maxLines = 1
        )
        // This second line has no maxLines. Both lines take the full width, so their centring
        // lines them up.
        Text(
            text = "周",
            modifier = GlanceModifier.fillMaxWidth(),
            style = TextStyle(
                color = ColorProvider(widgetConfigModel.bodyColor.color),
                fontSize = 9.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}
