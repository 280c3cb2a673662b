/*
 * Draws up to three lines of secondary text for one course cell in a Glance widget: the classroom,
 * the teacher and the class name, all read from the course's first entry in multi. A line appears
 * only when its string is non-empty and the matching show flag in the schedule config is on. If
 * all three flags are off, nothing is emitted. Every line uses the entry's colour, the otherSize
 * font and an alignment chosen by centerMode: centred when it is true, left otherwise.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.text.TextAlign
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel

/**
 * course.multi must hold at least one entry, because every branch reads index 0 and an empty list
 * would throw when invoke runs.
 */
class BuildOneClassInfo(
    private val course: CourseModel,
    private val scheduleModel: ScheduleConfigModel,
    private val otherSize: TextUnit
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // 地点
        if (course.multi[0].classRoom != "" && scheduleModel.showClassRoom) {
            // Only the classroom line is capped at two lines; the teacher and class-name lines
            // have no maxLines limit.
            Text(
                text = course.multi[0].classRoom,
                modifier = GlanceModifier.fillMaxWidth(),
                style = TextStyle(
                    color = ColorProvider(course.multi[0].color.color),
                    fontSize = otherSize,
                    textAlign = ifv(scheduleModel.centerMode, TextAlign.Center, TextAlign.Left)
                ),
                maxLines = 2
            )
        }
        // 老师
        if (course.multi[0].teacher != "" && scheduleModel.showTeacher) {
            Text(
                    text = course.multi[0].teacher,
                    modifier = GlanceModifier.fillMaxWidth(),
                    style = TextStyle(
                        color = ColorProvider(course.multi[0].color.color),
                        fontSize = otherSize,
                        textAlign = ifv(scheduleModel.centerMode, TextAlign.Center, TextAlign.Left)
                    )
                )
        }
        // 班级
        if (course.multi[0].className != "" && scheduleModel.showClassName) {
            Text(
                text = course.multi[0].className,
                modifier = GlanceModifier.fillMaxWidth(),
                style = TextStyle(
                    color = ColorProvider(course.multi[0].color.color),
                    fontSize = otherSize,
                    textAlign = ifv(scheduleModel.centerMode, TextAlign.Center, TextAlign.Left)
                )
            )
        }
    }
}
