/*
 * Places every entry of course.multi side by side in a widget row, each as a rounded, coloured
 * block. Each block has defaultWeight, so n entries split the row width evenly, with 1dp of
 * horizontal padding around each.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

import cn.eldalio.timetable.lib.klib.GlancePaddingView
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel

internal class BuildOneRowLambda(
    private val course: CourseModel,
    private val scheduleModel: ScheduleConfigModel,
    private val showFullName: Boolean,
    private val otherSize: TextUnit,
) {
    @Composable
    operator fun RowScope.invoke() {
        for(c in course.multi) {
            GlancePaddingView(horizontal = 1.dp, modifier = GlanceModifier.defaultWeight()) {
                // The block height covers the entry's courseSize cells minus the vertical gap at
                // both ends. For example, courseSize 2, cell height 50 and half gap 3 give 100dp -
                // 6dp = 94dp.
                Column(modifier = GlanceModifier.fillMaxWidth().padding(2.dp).cornerRadius(2.dp).height((c.courseSize() * scheduleModel.fetchCellHeight()).dp - (scheduleModel.fetchHalfVGapSize() * 2).dp).background(color = c.backgroundColor.color())) {
                    // The trailing spacer below is always present, so with spaceBetween on, the
                    // name sits at the top of the block. Otherwise this leading spacer centres the
                    // name vertically.
                    if(!scheduleModel.spaceBetween) {
                        Text("", GlanceModifier.defaultWeight())
                    }
                    Text((showFullName).ifv(c.name, c.shortName), style = TextStyle(color = ColorProvider(course.multi[0].color.color()), fontSize = otherSize, textAlign = scheduleModel.centerMode.ifv(TextAlign.Center, TextAlign.Left)), maxLines = 4)
                    Text("", GlanceModifier.defaultWeight())
                }
            }
        }
    }
}
