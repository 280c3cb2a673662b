/*
 * Lays out one course cell as a vertical stack inside a Glance widget column, using only the first
 * entry of course.multi. Empty weighted Text items act as flexible spacers. When spaceBetween is
 * off, spacers above and below centre the content vertically. When it is on, one spacer between
 * the name and the class info pushes the info to the bottom.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel

internal class BuildOneColumnLambda(
    private val scheduleModel: ScheduleConfigModel,
    private val course: CourseModel,
    private val courseSize: TextUnit,
    private val showFullName: Boolean,
    private val otherSize: TextUnit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        if(!scheduleModel.spaceBetween) {
            Text("", GlanceModifier.defaultWeight())
        }
        // The begin-time line appears only when the first entry has its own time, and it uses the
        // same colour, size and alignment as the name.
        if(course.multi[0].hasSelfTime()) {
            Text(course.multi[0].fetchBeginTime(listOf()), modifier = GlanceModifier.fillMaxWidth(), style = TextStyle(color = ColorProvider(course.multi[0].color.color()), fontSize = courseSize, textAlign = scheduleModel.centerMode.ifv(TextAlign.Center, TextAlign.Left)))
        }
        Text(showFullName.ifv(course.multi[0].name, course.multi[0].shortName), modifier = GlanceModifier.fillMaxWidth(), style = TextStyle(color = ColorProvider(course.multi[0].color.color()), fontSize = courseSize, textAlign = scheduleModel.centerMode.ifv(TextAlign.Center, TextAlign.Left)), maxLines = 3)
        if(scheduleModel.spaceBetween) {
            Text("", GlanceModifier.defaultWeight())
        }
        Column {
            // The nested Column keeps the info lines together as one child, so the weighted
            // spacers treat them as a single block.
            BuildOneClassInfo(course, scheduleModel, otherSize)(this)
        }
        if(!scheduleModel.spaceBetween) {
            Text("", GlanceModifier.defaultWeight())
        }
    }
}
