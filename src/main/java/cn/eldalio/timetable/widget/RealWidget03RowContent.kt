/*
 * Builds the widget's clickable row from two Rows. The first is a full-width Row that hosts
 * RealWidget03RowInner's content. The second fills the available size with a nearly transparent
 * black background and 10dp rounded corners. Both Rows start MainActivity on click with no
 * parameters, so a tap on either one opens the app.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.unit.ColorProvider
import cn.eldalio.timetable.MainActivity
import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

/**
 * Holds no state beyond the two models; each composition builds a new RealWidget03RowInner from
 * them.
 */
internal class RealWidget03RowContent(
    private val widgetDataModel: WidgetDataModel,
    private val widgetConfigModel: WidgetConfigModel
) {
    @Composable
    operator fun invoke() {
        // The with(...) { invoke() } block calls invoke on a new RealWidget03RowInner built from
        // the same two models.
        Row(modifier = GlanceModifier
            .fillMaxWidth()
            .clickable(actionStartActivity<MainActivity>(actionParametersOf())),
            content = {
                with(
                    RealWidget03RowInner(
                        widgetDataModel = widgetDataModel, widgetConfigModel = widgetConfigModel
                    )
                ) { invoke() }
            }
        )
        // Full-size, almost transparent layer that opens MainActivity on click
        Row(
            content = RealWidget03Singletons.lambda1,
            modifier = GlanceModifier
                .radius(10.dp)
                .clickable(actionStartActivity<MainActivity>(actionParametersOf()))
                .background(ColorProvider(Color.Black.copy(alpha = 0.00001f)))
                .radius(10.dp)
                .fillMaxSize()
        )
    }
}
