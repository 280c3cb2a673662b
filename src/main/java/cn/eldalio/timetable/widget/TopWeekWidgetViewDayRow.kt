/*
 * Lays out the week header row with one column per entry in widgetDataModel.weekdates, in list
 * order. Each column fills the row's height and vertically centres a TopWeekWidgetViewDayItem.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxHeight

import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

class TopWeekWidgetViewDayRow(
    private val widgetDataModel: WidgetDataModel,
    private val widgetConfigModel: WidgetConfigModel
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // defaultWeight is only reachable inside RowScope, hence the with(rowScope). Every day
        // gets an equal share of the width, so seven dates give seven equal columns.
        widgetDataModel.weekdates.forEach { item ->
            Column(
                modifier = with(rowScope) { GlanceModifier.defaultWeight() }.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                TopWeekWidgetViewDayItem(
                    weekDate = item,
                    widgetConfigModel = widgetConfigModel,
                    widgetDataModel = widgetDataModel
                ).invoke(columnScope = this@Column)
            }
        }
    }
}
