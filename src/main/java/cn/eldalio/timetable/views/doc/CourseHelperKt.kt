/*
 * Holds one fixed composable text block that advertises a paid timetable-making service and
 * explains how to order it.
 */
package cn.eldalio.timetable.views.doc

import androidx.compose.runtime.Composable

object ComposableSingletonsCourseHelperKt {
    /**
     * Price depends on course count: up to 25 costs 15 yuan, 25 to 35 costs 20, and over 35 costs
     * 30. A run of consecutive periods in one cell counts as one course, while two different
     * courses in one cell count as two.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        androidx.compose.material3.Text(
            text = " 亲爱的极简课程表用户，我们为您提供以下付费服务：\n" +
                " 1. 有偿代做课表服务\n" +
                "    - 25节课以内：15元/次\n" +
                "    - 25-35节课：20元/次\n" +
                "    - 超过35节课：30元/次\n" +
                "    \n【课程计数规则】\n" +
                "    - 单个课表格子连续节数的课程计一节课\n" +
                "    - 单个课表格子里不同课程算多节课\n" +
                "    \n【服务流程】\n" +
                " 1. 添加客服微信\n" +
                " 2. 提供完整课表资料：   \n" +
                "   - 作息表\n" +
                "   - Excel文件或完整周课表图片\n" +
                " \n" +
                " 我们承诺在收到资料后24小时内完成制作！\n" +
                " \n" +
                " 注意：我们不是招聘做课表的学生，是有需要付费做课表的同学找我们做课表\n\n" +
                " 如有任何疑问，欢迎随时咨询客服。",
        )
    }
}
