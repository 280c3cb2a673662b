/*
 * Draws a rounded, semi-transparent card with a title area above a scrollable list that holds one
 * row per entry in viewModel.courses. All colors, sizes, font sizes and visibility flags come from
 * widgetConfigModel, while scheduleConfigModel is only handed to TopTitleView. Each row shows a
 * colored name box beside a column of details. The details are a time line, built by passing the
 * view model's flatTimeList to the course, and an optional line of classroom, teacher and class
 * name.
 */
package cn.eldalio.timetable.views.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.radius

/**
 * 小组件
 */
@Composable
fun Widget01(viewModel: WidgetViewModel) {
    // Both config models are read once at the top of each composition, and every value below is
    // taken from these two locals or from the course being drawn.
    val scheduleConfigModel = viewModel.scheduleConfigModel
    val widgetConfigModel = viewModel.widgetConfigModel
    // Modifiers apply in order, so the 10dp padding comes after the background and sits inside the
    // colored area rather than outside it. The card's alpha is the configured opacity itself, for
    // example 0.8 when opacity is 0.8.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .radius(12.dp) //圆角
            .background(
                color(widgetConfigModel.backgroundColor).copy(alpha = widgetConfigModel.opacity)
            ) //背景色
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /**
         * top title - 顶部
         */
        TopTitleView(widgetConfigModel, scheduleConfigModel)

        // The fixed 200dp height gives verticalScroll a bounded viewport, so a long course list
        // scrolls inside the card instead of growing it. An empty list still takes the full 200dp
        // below the title.
        Column(
            modifier = Modifier.fillMaxWidth().height(200.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            /**
             * course content - 显示内容部分
             */
            for (i in viewModel.courses) {
                /**
                 * 数据源是 课程数据，而不是时间数据
                 */
                Row(
                    modifier = Modifier.fillMaxWidth().radius(5.dp)
                        .background(
                            color(i.backgroundColor).copy(alpha = widgetConfigModel.opacity * 0.2f)
                        ).padding(5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    /**
                     * 显示课程名字的容器，方框
                     */
                    Text(
                        modifier = Modifier.padding(end = 10.dp).width(
                            widgetConfigModel.courseWidth.dp
                        ).height(
                            widgetConfigModel.courseHeight.dp
                        ).radius(6.dp).background(
                            color(i.backgroundColor).copy(alpha = widgetConfigModel.opacity)
                        ).wrapContentHeight().wrapContentWidth(),
                        text = i.name,
                        color = color(i.color),
                        fontSize = widgetConfigModel.courseFontSize.sp,
                        lineHeight = widgetConfigModel.courseFontSize.sp,
                    )

                    /**
                     * 显示课程描述信息的区域
                     */
                    Column(
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                    ) {
                        // 第２行， 时间 位置
                        Text(
                            modifier = Modifier.background(widgetConfigModel.testColor()),
                            text = i.getTimeInfo(viewModel.flatTimeList),
                            color = color(widgetConfigModel.bodyColor),
                            fontSize = widgetConfigModel.timeFontSize.sp,
                            lineHeight = widgetConfigModel.timeFontSize.sp,
                        )

                        // 第３行， 教室, 讲师, 上课班级
                        Row(
                            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                        ) {
                            // The three optional texts are independent flags placed side by side
                            // in one Row with no spacing of their own. Any combination, including
                            // none, can appear, and a hidden field leaves no gap. The row's tint
                            // uses opacity times 0.2, so opacity 0.5 gives the row alpha 0.1 while
                            // the name box above uses 0.5. The name Text sets lineHeight equal to
                            // its font size, as does the time Text.
                            if (widgetConfigModel.showClassRoom) {
                                // 教室
                                Text(
                                    modifier = Modifier.background(widgetConfigModel.testColor()),
                                    text = i.classRoom,
                                    color = color(widgetConfigModel.bodyColor),
                                    fontSize = widgetConfigModel.bodyFontSize.sp
                                )
                            }
                            // Teacher text uses the same body color and body font size as the
                            // classroom text, so all three detail fields share one style.
                            if (widgetConfigModel.showTeacher) {
                                // 讲师
                                Text(
                                    modifier = Modifier.background(widgetConfigModel.testColor()),
                                    text = i.teacher,
                                    color = color(widgetConfigModel.bodyColor),
                                    fontSize = widgetConfigModel.bodyFontSize.sp
                                )
                            }
                            // The class name is drawn last when enabled, after classroom and
                            // teacher, and it keeps that order whichever of the other two are
                            // shown.
                            if (widgetConfigModel.showClassName) {
                                // 上课班级
                                Text(
                                    modifier = Modifier.background(widgetConfigModel.testColor()),
                                    text = i.className,
                                    color = color(widgetConfigModel.bodyColor),
                                    fontSize = widgetConfigModel.bodyFontSize.sp
                                )
                            }
                        }
                    }
                }
                // The gap is emitted after every course, including the last one, so the list
                // always ends with courseMediumGap of empty space before the bottom of the scroll
                // area.
                Blank(widgetConfigModel.courseMediumGap.dp)
            }
        }

    }
}
