/*
 * Holds two fixed text blocks for the backup and restore screen: a hint to make a full backup
 * before rescheduling, and a tertiary-colored message for an empty list.
 */
package cn.eldalio.timetable.views.share

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

val backupRestoreLambda1: @Composable () -> Unit = {
    Text(
        text = "调休、调课前建议先做一次完整备份。备份会保存当前课表名称、备份时间、备份原因以及完整课表数据，后续可以直接恢复。",
        fontSize = 13.sp,
        lineHeight = 24.sp,
    )
}

val backupRestoreLambda2: @Composable () -> Unit = {
    Text(
        text = "暂无备份", color = MaterialTheme.colorScheme.tertiary,
        fontSize = 13.sp,
    )
}
