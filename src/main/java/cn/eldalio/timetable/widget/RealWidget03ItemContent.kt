/*
 * Renders one item of the RealWidget03 lazy list: a Box filling the item's space that hosts a
 * RealWidget03RowContent built from the same data and config models.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

internal class RealWidget03ItemContent(
    private val widgetDataModel: WidgetDataModel,
    private val widgetConfigModel: WidgetConfigModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The row content is constructed and invoked on the spot, so each composition of this item
        // makes a fresh instance of it.
        Box(
            modifier = GlanceModifier.fillMaxSize(),
            content = {
                RealWidget03RowContent(
                    widgetDataModel = widgetDataModel,
                    widgetConfigModel = widgetConfigModel
                )()
            }
        )
    }
}
