/*
 * Renders the answer for an empty calendar list: some Android phones keep a separate setting for
 * returning calendar data even after permission.
 */
package cn.eldalio.timetable.views.calendar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsCourseCalendarViewKt6

@Composable
internal fun ComposableSingletonsCourseCalendarViewKt6.invoke(){
    Text("部分安卓手机(如小米手机）即便授权了日历权限，还有一个是否返回日历数据设置，请同学们再检查下是否有相关的设置", fontSize = 13.sp)
}
