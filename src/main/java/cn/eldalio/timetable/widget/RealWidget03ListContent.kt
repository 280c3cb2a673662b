/*
 * Feeds the RealWidget03 lazy column with its content.
 */
package cn.eldalio.timetable.widget

import androidx.glance.appwidget.lazy.LazyListScope
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

internal class RealWidget03ListContent(
    private val widgetDataModel: WidgetDataModel,
    private val widgetConfigModel: WidgetConfigModel
) {
    operator fun invoke(lazyColumn: LazyListScope) {
        // Adds exactly one item; inside the item lambda, this is the LazyItemScope, which is
        // handed on to RealWidget03ItemContent.
        lazyColumn.item(content = { RealWidget03ItemContent(widgetDataModel, widgetConfigModel)(this) })
    }
}
