/*
 * Renders the preparation answer, two 13sp lines: grant calendar read and write permission, then
 * choose a target calendar.
 */
package cn.eldalio.timetable.views.calendar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsCourseCalendarViewKt2

@Composable
internal fun ComposableSingletonsCourseCalendarViewKt2.invoke(){
    Text("1.您需要授权极简课程表访问您的日历即可（需要读写权限）", fontSize = 13.sp)
    // Unlike the first answer body, no Blank call separates these lines.
    Text("2.选择一个目标日历作为课程导出的日历", fontSize = 13.sp)
}
