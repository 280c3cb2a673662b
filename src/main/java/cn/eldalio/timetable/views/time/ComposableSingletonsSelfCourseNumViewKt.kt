package cn.eldalio.timetable.views.time

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

// Hint shown when only the course sequence numbers can be edited
internal val courseNumTip: @Composable () -> Unit = { Text(
        color = Color.Gray,
        fontSize = 13.sp,
        text = "当前模式下仅支持修改课程序号，若想添加课程节数或课程时间，请前往课表时间页面调整")}
