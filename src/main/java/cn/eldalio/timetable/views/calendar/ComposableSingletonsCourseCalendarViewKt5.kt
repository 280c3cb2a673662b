/*
 * Renders the answer on export fields: users choose which fields to export, with examples
 * contrasting university students and high-school teachers.
 */
package cn.eldalio.timetable.views.calendar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsCourseCalendarViewKt5

@Composable
internal fun ComposableSingletonsCourseCalendarViewKt5.invoke(){
    Text("不同的用户会有不同的需求，比如：大学生，需要导出课程名，教师，上课教室，而高中教师可能只需要班级，用户根据自己实际需要导出字段即可", fontSize = 13.sp)
}
