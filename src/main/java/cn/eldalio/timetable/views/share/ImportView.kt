package cn.eldalio.timetable.views.share

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Explains importing, where a schedule is brought in with the key from a share.
 */
val importLambda1: @Composable () -> Unit = {
    Text(
        text = "当同学A创建好一个课程表后，通过【分享课表】操作将自己创建好的课表分享给同学B，分享成功后，会出现一个秘钥。同学B就可以通过这个秘钥将同学A的课表导入",
        fontSize = 13.sp,
    )
}
