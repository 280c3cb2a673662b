/*
 * Renders the header cell for one day of the week: the weekday name and, when the widget data's
 * config has showDate set, a short date at 10 sp beneath it. Both lines pass the day's today flag
 * to chooseColor along with headerColor and bodyColor, so the current day can be coloured
 * differently from the rest. Both texts are centred across the column width the caller provides.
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

import cn.eldalio.timetable.lib.klib.chooseColor
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.store.ktmodel.WeekDateModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

class TopWeekWidgetViewDayItem(
    private val weekDate: WeekDateModel,
    private val widgetConfigModel: WidgetConfigModel,
    private val widgetDataModel: WidgetDataModel
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // No fontSize is set here, so the weekday name keeps the style's default size while the
        // date below is fixed at 10 sp.
        Text(
            text = weekDate.weekName,
            modifier = GlanceModifier.fillMaxWidth(),
            style = TextStyle(
                color = ColorProvider(chooseColor(
                    weekDate.today,
                    widgetConfigModel.headerColor.color,
                    widgetConfigModel.bodyColor.color
                )),
                textAlign = TextAlign.Center
            )

        )
        // The date flag comes from widgetDataModel.config, not from widgetConfigModel, which
        // supplies only colours in this cell.
        if (widgetDataModel.config.showDate) {
            Text(
                text = weekDate.shortDate,
                modifier = GlanceModifier.fillMaxWidth(),
                style = TextStyle(
                    color = ColorProvider(chooseColor(
                        weekDate.today,
                        widgetConfigModel.headerColor.color,
                        widgetConfigModel.bodyColor.color
                    )),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
