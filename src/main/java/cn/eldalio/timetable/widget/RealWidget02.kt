/*
 * Draws one timetable course as a card inside a Glance app widget, as the content passed to
 * WidgetLineDataView, which hands it a course and a flag for whether that course is the last one
 * shown. The card pairs a solid colored block holding the start and end times with a column of
 * course text. Sizes, font sizes, text color and which details appear are read from
 * widgetConfigModel, while times, texts and the card colors come from the course. A spacing gap
 * follows each card except the last.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

import cn.eldalio.timetable.lib.klib.GlanceBlank
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.widgetColor
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

/**
 * Holds no state of its own, so the same two models always give the same layout; only the 6 dp
 * card padding and corners and the 10 dp text indent are fixed here.
 */
@Composable
fun RealWidget02(
    widgetDataModel: WidgetDataModel,
    widgetConfigModel: WidgetConfigModel,
) {
    // The outer Column stacks the card and its trailing gap, so the gap sits below the card rather
    // than beside it.
    WidgetLineDataView(widgetDataModel, widgetConfigModel) { course, isLastCourseInWidget ->
        Column(
            modifier = GlanceModifier.fillMaxWidth()
        ) {
            // Course card: time block on the left, course details on the right
            Row(
                modifier = GlanceModifier.fillMaxWidth().padding(6.dp)
                    .cornerRadius(6.dp)
                    .background(ColorProvider(color(course.backgroundColor).copy(alpha = 0.2f))),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The time block has a fixed width and height from the config, so the time blocks
                // line up across cards whatever the time text length. Its background is the full
                // course color, while the card behind it uses the same color at alpha 0.2, one
                // fifth opacity, giving a faint tint of the same hue.
                Row(
                    modifier = GlanceModifier.width(widgetConfigModel.timeWidth.dp)
                        .height(widgetConfigModel.timeHeight.dp)
                        .cornerRadius(6.dp)
                        .background(widgetColor(course.backgroundColor)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Start time is placed above end time; maxLines = 1 keeps each to a single
                    // line inside the fixed-height block.
                    Column(modifier = GlanceModifier) {
                        Text(
                            course.startTime,
                            style = TextStyle(
                                color = widgetColor(course.color),
                                fontSize = widgetConfigModel.timeFontSize.sp,
                                textAlign = TextAlign.Center
                            ),
                            maxLines = 1
                        )
                        Text(
                            course.endTime,
                            style = TextStyle(
                                color = widgetColor(course.color),
                                fontSize = widgetConfigModel.timeFontSize.sp,
                                textAlign = TextAlign.Center
                            ),
                            maxLines = 1
                        )
                    }
                }
                // Course text uses the config's bodyColor, not course.color, which is applied only
                // to the times inside the colored block.
                Column(
                    modifier = GlanceModifier.padding(start = 10.dp)
                ) {
                    Text(
                        course.name,
                        style = TextStyle(
                            color = ColorProvider(
                                color(widgetConfigModel.bodyColor)
                            ),
                            fontSize = widgetConfigModel.courseFontSize.sp,
                        ),
                        maxLines = 1
                    )
                    // Each detail is shown or hidden by its own config flag; with all three flags
                    // off this Row is empty. Shown details sit side by side with no spacing or
                    // separator added between them.
                    Row {
                        if (widgetConfigModel.showClassRoom) Text(
                            course.classRoom,
                            modifier = GlanceModifier,
                            style = TextStyle(
                                color = ColorProvider(
                                    color(widgetConfigModel.bodyColor)
                                ),
                                fontSize = widgetConfigModel.bodyFontSize.sp,
                            ),
                            maxLines = 1
                        )
                        if (widgetConfigModel.showTeacher) Text(
                            course.teacher,
                            modifier = GlanceModifier,
                            style = TextStyle(
                                color = ColorProvider(
                                    color(widgetConfigModel.bodyColor)
                                ),
                                fontSize = widgetConfigModel.bodyFontSize.sp,
                            ),
                            maxLines = 1
                        )
                        if (widgetConfigModel.showClassName) Text(
                            course.className,
                            modifier = GlanceModifier,
                            style = TextStyle(
                                color = ColorProvider(
                                    color(widgetConfigModel.bodyColor)
                                ),
                                fontSize = widgetConfigModel.bodyFontSize.sp,
                            ),
                            maxLines = 1
                        )
                    }
                }
            }

            // The gap goes only between cards: three courses give two gaps and nothing follows the
            // last card.
            if (!isLastCourseInWidget)
                GlanceBlank(widgetConfigModel.courseMediumGap.dp)
        }
    }
}
