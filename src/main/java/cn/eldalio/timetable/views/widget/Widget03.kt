/*
 * Renders a widget card that shows a title above a scrolling schedule. The card is a full-width
 * column tinted with the widget config's background colour. Both config models come from the
 * WidgetViewModel: the title uses both, and the schedule list uses the MasterViewModel and the
 * widget config.
 */
package cn.eldalio.timetable.views.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.views.main.MasterViewModel

@Composable
fun Widget03(viewModel: WidgetViewModel, masterViewModel: MasterViewModel) {
    val scheduleConfigModel = viewModel.scheduleConfigModel
    val widgetConfigModel = viewModel.widgetConfigModel
    // Padding comes after background, so the 10dp inset stays inside the tinted area, and
    // copy(alpha) replaces the colour's own alpha with the opacity value.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .radius(12.dp)
            .background(color(widgetConfigModel.backgroundColor).copy(alpha = widgetConfigModel.opacity))
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopTitleView(widgetConfigModel, scheduleConfigModel)
        // The fixed 200dp height gives verticalScroll a bounded viewport, so the schedule scrolls
        // beneath the title while the title stays in place.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            WidgetSchedulePageView(masterViewModel, widgetConfigModel)
        }
    }
}
