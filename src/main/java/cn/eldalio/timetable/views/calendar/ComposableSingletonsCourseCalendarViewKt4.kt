/*
 * Renders the answer on exporting each class separately: turn on the separate-course switch on the
 * timetable style page.
 */
package cn.eldalio.timetable.views.calendar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsCourseCalendarViewKt4

@Composable
internal fun ComposableSingletonsCourseCalendarViewKt4.invoke(){
    Text("你可以点击课表首页，进入「课表样式」页面，打开「单独显示课程」开关，这样导出到日历就是单独的日程了", fontSize = 13.sp)
}
