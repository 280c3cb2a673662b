/*
 * Draws a horizontally scrolling row with one cell for each week that fetchShownWeeks() returns,
 * then a centered tip line from ScheduleConfigTipText below it.
 */
package cn.eldalio.timetable.views.config

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.lib.klib.focusColor
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WeekPeriodModel
import cn.eldalio.timetable.ui.component.form.tap
import cn.eldalio.timetable.ui.component.nav.CenterRow
import cn.eldalio.timetable.ui.component.nav.TwoRowView

@Composable
internal fun ScheduleConfigWeekRow(
    scheduleConfigModel: ScheduleConfigModel
) {
    // rememberScrollState keeps the scroll offset across recompositions, so redrawing the row does
    // not jump back to the start.
    Row(
        modifier = Modifier.horizontalScroll(
            state = rememberScrollState()
        )
    ) {
        // Cells follow the order of the list; an empty list leaves the row empty, but the tip line
        // still shows.
        for (weekPeriod:WeekPeriodModel in scheduleConfigModel.fetchShownWeeks()) {
            // The top label is colored by focusColor using the week's current flag, and the bottom
            // line shows beginDate/endDate. Padding comes after background, so the surface color
            // also fills the padded area.
            TwoRowView(
                topText = "第${weekPeriod.week}周",
                bottomText = "${weekPeriod.beginDate}/${weekPeriod.endDate}",
                topTextColor = focusColor(weekPeriod.current),
                bottomTextColor = MaterialTheme.colorScheme.tertiary,
                bottomTextSize = 10.sp,
                topTextSize = 13.sp,
                modifier = Modifier
                    .tap(EmptyTapAction)
                    .background(
                        MaterialTheme.colorScheme.surface
                    )
                    .padding(5.dp)
            )
        }
    }
    CenterRow {
        ScheduleConfigTipText(
            scheduleConfigModel
        )
    }
}
