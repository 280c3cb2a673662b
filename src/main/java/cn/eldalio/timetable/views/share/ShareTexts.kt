/*
 * Holds the share screen's help texts: how sharing produces a key, the rule of at least five
 * courses, and which client apps accept the key.
 */
package cn.eldalio.timetable.views.share

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

val shareLambda1: @Composable () -> Unit = {
    Text(
        text = "当用户创建好一个课程表后，就可以通过「分享课表」操作将自己创建好的课表分享给其他同学，分享成功后，会出现一个秘钥，其他同学通过这个秘钥导入即可(为了避免恶意分享，至少需要创建5节课程才允许分享哦）",
        fontSize = 13.sp,
        lineHeight = 30.sp
    )
}

val shareLambda2: @Composable () -> Unit = {
    Text(
        text = "目前所有安卓手机端的「极简课程表」APP，苹果手机端的「极简课程表」APP，微信小程序端的「极简课表」和「专业课程表」都可以通过秘钥进行导入",
        fontSize = 13.sp,
        lineHeight = 30.sp
    )
}
