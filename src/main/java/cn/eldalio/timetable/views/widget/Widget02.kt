/*
 * Draws a home-screen-style card that lists today's courses using the colours, sizes and
 * visibility flags in the view model's widget config. Widget02 reads the schedule and widget
 * configs once, draws a header with TopTitleView, then fills a fixed-height scrolling column with
 * one row per entry in viewModel.courses. Each row shows a coloured time badge on the left, and on
 * the right the course name over optional classroom, teacher and class-name texts. The config's
 * opacity is applied at full strength to the card and the badge, and at a fifth of its value to
 * each row's tint.
 */
package cn.eldalio.timetable.views.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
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

@Composable
fun Widget02(viewModel: WidgetViewModel) {
    val scheduleConfigModel = viewModel.scheduleConfigModel
    val widgetConfigModel = viewModel.widgetConfigModel
    // Padding comes after background, so the 10dp inset sits inside the tinted card rather than
    // around it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .radius(12.dp)
            .background(color(widgetConfigModel.backgroundColor).copy(alpha = widgetConfigModel.opacity))
            .padding(10.dp)
    ) {
        TopTitleView(widgetConfigModel, scheduleConfigModel)
        // The height is fixed at 200dp, so long course lists scroll instead of stretching the
        // card, and an empty list still leaves a blank 200dp area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Rows are emitted in the order of viewModel.courses, and each one is followed by a
            // courseMediumGap spacer, including the last.
            viewModel.courses.forEach { model ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .radius(5.dp)
                        .background(color(model.backgroundColor).copy(alpha = widgetConfigModel.opacity * 0.2f))
                        .padding(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The begin and end times are both resolved against flatTimeList and joined
                    // with a newline, so they stack in two lines. With the line height equal to
                    // the font size, the two lines fit tightly into the fixed box from timeWidth
                    // and timeHeight. The wrapContent modifiers come after the size, so the text
                    // is centred inside that box.
                    Text(
                        text = model.fetchBeginTime(viewModel.flatTimeList) + "\n" + model.fetchEndTime(viewModel.flatTimeList),
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .width(widgetConfigModel.timeWidth.dp)
                            .height(widgetConfigModel.timeHeight.dp)
                            .radius(6.dp)
                            .background(color(model.backgroundColor).copy(alpha = widgetConfigModel.opacity))
                            .wrapContentHeight()
                            .wrapContentWidth(),
                        color = color(model.color),
                        fontSize = widgetConfigModel.timeFontSize.sp,
                        lineHeight = widgetConfigModel.timeFontSize.sp
                    )
                    // The name uses courseFontSize, while the detail texts below it use
                    // bodyFontSize, and all of them use bodyColor rather than the course's own
                    // colour.
                    Column {
                        Text(
                            text = model.name,
                            modifier = Modifier.background(widgetConfigModel.testColor()),
                            color = color(widgetConfigModel.bodyColor),
                            fontSize = widgetConfigModel.courseFontSize.sp,
                            lineHeight = widgetConfigModel.courseFontSize.sp
                        )
                        // The three detail texts sit side by side with no spacing between them,
                        // and each appears only if its show flag is set. With every flag off, this
                        // row is empty.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Top
                        ) {
                             if (widgetConfigModel.showClassRoom) {
                                 Text(
                                     text = model.classRoom,
                                     modifier = Modifier.background(widgetConfigModel.testColor()),
                                     color = color(widgetConfigModel.bodyColor),
                                     fontSize = widgetConfigModel.bodyFontSize.sp
                                 )
                             }
                            if (widgetConfigModel.showTeacher) {
                                Text(
                                    text = model.teacher,
                                    modifier = Modifier.background(widgetConfigModel.testColor()),
                                    color = color(widgetConfigModel.bodyColor),
                                    fontSize = widgetConfigModel.bodyFontSize.sp
                                )
                            }
                            if (widgetConfigModel.showClassName) {
                                Text(
                                    text = model.className,
                                    modifier = Modifier.background(widgetConfigModel.testColor()),
                                    color = color(widgetConfigModel.bodyColor),
                                    fontSize = widgetConfigModel.bodyFontSize.sp
                                )
                            }
                        }
                    }
                }
                Blank(widgetConfigModel.courseMediumGap.dp)
            }
        }
    }
}
