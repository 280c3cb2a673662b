/*
 * Draws a course list for a Glance app widget. WidgetLineDataView receives both models and calls
 * the trailing lambda with an item and a last flag, and each call builds one entry. An entry is a
 * rounded, tinted row: a colored block holds the course name, and a column beside it holds the
 * time range and up to three optional detail lines. Sizes, font sizes, colors and show toggles all
 * come from WidgetConfigModel. Course text and colors come from the item.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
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
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.lib.klib.widgetColor
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

/**
 * Holds no state of its own, so its output depends only on the two models passed in.
 */
@Composable
fun RealWidget01(
    widgetDataModel: WidgetDataModel,
    widgetConfigModel: WidgetConfigModel
) {
    WidgetLineDataView(
        widgetDataModel,
        widgetConfigModel
    ) { item, last ->
        Column(modifier = GlanceModifier.fillMaxWidth()) {
            // The entry background is the course's own backgroundColor at alpha 0.2, which is 20%
            // opacity. The full-strength name block inside therefore stands out against a faint
            // tint of the same color.
            Row(
                modifier = GlanceModifier.fillMaxWidth().padding(6.dp).cornerRadius(6.dp)
                    .background(
                        ColorProvider(color(item.backgroundColor).copy(alpha = 0.2f))
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name block has a fixed size in dp, set by courseWidth and courseHeight. A
                // long name does not widen it and is limited by maxLines below.
                Row(
                    modifier = GlanceModifier.width(widgetConfigModel.courseWidth.dp)
                        .height(widgetConfigModel.courseHeight.dp).cornerRadius(6.dp)
                        .background(
                            ColorProvider(color(item.backgroundColor))
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.Vertical.CenterVertically
                ) {
                    // ifv picks between 1 and 2 lines by the test courseHeight < 40. For example,
                    // a height of 36 passes the test and a height of 40 does not.
                    Text(
                        text = item.name,
                        style = TextStyle(
                            color = widgetColor(item.color),
                            fontSize = widgetConfigModel.courseFontSize.sp,
                            textAlign = TextAlign.Center
                        ),
                        maxLines = ifv(widgetConfigModel.courseHeight < 40, 1, 2)
                    )
                }
                // The detail column sits 10 dp to the right of the name block. Each of its texts
                // is limited to one line.
                Column(
                    modifier = GlanceModifier.padding(start = 10.dp)
                ) {
                    // Joins the start and end times with a tilde, so "08:00" and "09:40" give
                    // "08:00~09:40".
                    Text(
                        text = item.startTime + "~" + item.endTime,
                        style = TextStyle(
                            color = widgetColor(widgetConfigModel.bodyColor),
                            fontSize = widgetConfigModel.timeFontSize.sp
                        ),
                        maxLines = 1
                    )
                    // Room, teacher and class name each appear only when their own flag is on.
                    // They share bodyColor and bodyFontSize, and a hidden line leaves no empty
                    // space.
                    if (widgetConfigModel.showClassRoom) {
                        Text(
                            text = item.classRoom,
                            modifier = GlanceModifier,
                            style = TextStyle(
                                color = ColorProvider(
                                    color(widgetConfigModel.bodyColor)
                                ),
                                fontSize = widgetConfigModel.bodyFontSize.sp
                            ),
                            maxLines = 1
                        )
                    }
                    if (widgetConfigModel.showTeacher) {
                        Text(
                            text = item.teacher,
                            modifier = GlanceModifier,
                            style = TextStyle(
                                color = ColorProvider(
                                    color(widgetConfigModel.bodyColor)
                                ),
                                fontSize = widgetConfigModel.bodyFontSize.sp
                            ),
                            maxLines = 1
                        )
                    }
                    if (widgetConfigModel.showClassName) {
                        Text(
                            text = item.className,
                            modifier = GlanceModifier,
                            style = TextStyle(
                                color = ColorProvider(
                                    color(widgetConfigModel.bodyColor)
                                ),
                                fontSize = widgetConfigModel.bodyFontSize.sp
                            ),
                            maxLines = 1
                        )
                    }
                }
            }
            // The courseMediumGap spacer goes only between entries. Because it is skipped when
            // last is true, there is no trailing gap after the final entry.
            if (!last) {
                GlanceBlank(widgetConfigModel.courseMediumGap.dp)
            }
        }
    }
}
