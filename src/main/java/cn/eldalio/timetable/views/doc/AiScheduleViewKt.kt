/*
 * Holds two fixed composable text blocks that describe a web timetable offering model-assisted
 * course import.
 */
package cn.eldalio.timetable.views.doc

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object ComposableSingletonsAiScheduleViewKt {
    /**
     * Intro paragraph, with a line height twice the 13sp font size.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        androidx.compose.material3.Text(
            text = "我们开发了一个网页版课程表，支持结合大模型进行 AI 导入，能更灵活地处理不同来源的课表数据。",
            fontSize = 13.sp,
            lineHeight = 26.sp,
        )
    }

    /**
     * Three numbered features are split by \n, so this one Text shows three lines.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        androidx.compose.material3.Text(
            text = "1. 支持任何课表图片导入\n" +
                    "2. 支持 Excel 课表导入\n" +
                    "3. 支持网页端直接编辑和使用",
            fontSize = 13.sp,
            lineHeight = 28.sp,
        )
    }
}
