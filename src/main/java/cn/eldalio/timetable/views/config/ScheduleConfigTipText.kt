/*
 * Shows the model's fetchStateInfo() text after a fixed prefix, in small 12sp type tinted with the
 * color that getThemeColor() returns.
 */
package cn.eldalio.timetable.views.config

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.ui.theme.getThemeColor

@Composable
internal fun ScheduleConfigTipText(
    scheduleConfigModel: ScheduleConfigModel
) {
    Text(
        text = "提示:"+scheduleConfigModel.fetchStateInfo(),
        fontSize = 12.sp,
        color= getThemeColor()

    )
}
