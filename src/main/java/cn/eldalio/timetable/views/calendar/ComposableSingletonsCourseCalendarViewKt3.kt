/*
 * Renders the answer on exporting several timetables: only the current one exports, and earlier
 * courses are cleared first.
 */
package cn.eldalio.timetable.views.calendar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsCourseCalendarViewKt3

@Composable
internal fun ComposableSingletonsCourseCalendarViewKt3.invoke(){
    Text("目前只能导出当前课程表，在导出之前，会把之前的课程清空，然后创建新的", fontSize = 13.sp)
}
