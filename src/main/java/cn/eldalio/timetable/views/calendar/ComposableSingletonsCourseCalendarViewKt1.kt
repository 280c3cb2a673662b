/*
 * Renders the answer to why one would export the timetable to the calendar, as three numbered 13sp
 * reasons with Blank(2.dp) calls between them.
 */
package cn.eldalio.timetable.views.calendar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.eldalio.timetable.lib.klib.Blank

/**
 * Empty object used only as the receiver that gives the invoke extension below a unique home.
 */
internal object ComposableSingletonsCourseCalendarViewKt1

@Composable
internal fun ComposableSingletonsCourseCalendarViewKt1.invoke(){
    Text("1.如果你平时会依赖系统日历来规划每天的行程，那么将课表导出到日历，可以更好的规划你的日程", fontSize = 13.sp)
    Blank(2.dp)
    Text("2.如果你觉得极简课程表自带的小组件不好看或者提醒不及时，可以考虑借用系统日历小组件作为您桌面查课表的小组件", fontSize = 13.sp)
    Blank(2.dp)
    Text("3.如果你在使用安卓手表，系统日历一般都会做相关相关适配，将课表导出到日历，意味着你的手表上也可以看课程了", fontSize = 13.sp)
}
