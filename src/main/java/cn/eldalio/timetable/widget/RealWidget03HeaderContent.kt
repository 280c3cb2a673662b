/*
 * Shows one centred line of 10sp text taken from the data config's state info, colored through
 * widgetColor from the widget body color.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle

import cn.eldalio.timetable.lib.klib.widgetColor
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

/**
 * Implements a composable function type, so an instance can be passed where a composable lambda is
 * expected or called directly.
 */
internal class RealWidget03HeaderContent(private val widgetDataModel: WidgetDataModel, private val widgetConfigModel: WidgetConfigModel): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = widgetDataModel.config.fetchStateInfo(),
            style = TextStyle(
                color = widgetColor(widgetConfigModel.bodyColor),
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}
