package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.layout.RowScope

import cn.eldalio.timetable.lib.klib.GlanceBlank
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

/**
 * Lays out the time column and the course column side by side.
 */
internal class RealWidget03RowInner(private val widgetDataModel: WidgetDataModel, private val widgetConfigModel: WidgetConfigModel) {
    @Composable
    fun RowScope.invoke() {
        LeftTimeWidgetView(widgetDataModel, widgetConfigModel)

        // Four dp gap between the two columns; time column first, so it sits on the left.
        GlanceBlank(4.dp)

        RightCourseWidgetView(widgetDataModel, widgetConfigModel)
    }
}
