/*
 * Builds a timetable card in Jetpack Compose from a WidgetViewModel's widget and schedule
 * configuration. Widget00 draws a tinted column, puts the header from TopTitleView on top, and
 * then shows a fixed-height scrolling list with one row per course. All sizes, font sizes and
 * colours come from WidgetConfigModel fields, turned into dp, sp and colours at each use.
 * TopTitleView gets both config models passed in, not the view model.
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
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel

@Composable
fun Widget00(viewModel: WidgetViewModel) {
    with(viewModel) {
        // Compose applies modifiers in order, so the 10dp padding comes after the background and
        // lies inside the coloured area. copy(alpha) replaces whatever alpha backgroundColor had,
        // so an opacity of 0.5 always gives a half-transparent card.
        val modifier = Modifier
            .fillMaxWidth()
            .radius(12.dp)
            .background(color(widgetConfigModel.backgroundColor).copy(alpha = widgetConfigModel.opacity))
            .padding(10.dp)

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopTitleView(widgetConfigModel, scheduleConfigModel)
            with(widgetConfigModel) {
                // The list's height is fixed at 200dp, so a long course list scrolls inside the
                // card and does not make the card taller. rememberScrollState keeps the scroll
                // position across recompositions.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each course adds one row and then a gap. With an empty list, the 200dp area
                    // is left blank under the header.
                    for (course in courses) {
                        // SpaceBetween puts the name/time group at the start and the detail group
                        // at the end of the row.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(
                                modifier = Modifier,
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The fixed courseWidth and timeWidth keep the name and time
                                // columns lined up from row to row. Longer text wraps inside these
                                // widths.
                                Text(
                                    text = course.name,
                                    modifier = Modifier
                                        .width(courseWidth.dp)
                                        .background(testColor()),
                                    color = color(bodyColor),
                                    fontSize = courseFontSize.sp
                                )

                                // flatTimeList is passed so that the course can build its time
                                // text from the shared time list.
                                Text(
                                    text = course.getTimeInfo(flatTimeList),
                                    modifier = Modifier
                                        .width(timeWidth.dp)
                                        .background(testColor()),
                                    color = color(bodyColor),
                                    fontSize = timeFontSize.sp
                                )
                            }
                            Row(
                                modifier = Modifier,
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The three flags each add their own text. If all three are false,
                                // the end group is empty and the row shows only name and time.
                                if (showClassRoom) {
                                    Text(
                                        text = course.classRoom,
                                        modifier = Modifier.background(testColor()),
                                        color = color(bodyColor),
                                        fontSize = bodyFontSize.sp
                                    )
                                }
                                if (showTeacher) {
                                    Text(
                                        text = course.teacher,
                                        modifier = Modifier.background(testColor()),
                                        color = color(bodyColor),
                                        fontSize = bodyFontSize.sp
                                    )
                                }
                                if (showClassName) {
                                    Text(
                                        text = course.className,
                                        modifier = Modifier.background(testColor()),
                                        color = color(bodyColor),
                                        fontSize = bodyFontSize.sp
                                    )
                                }
                            }
                        }
                        // The gap also comes after the last course, so the scrolling content ends
                        // with courseMediumGap of empty space.
                        Blank(courseMediumGap.dp)
                    }
                }
            }
        }
    }
}

/**
 * Lays out the header: schedule name, today and week name on the left, and the current week info
 * on the right, since the row uses SpaceBetween.
 */
@Composable
fun TopTitleView(widgetConfigModel: WidgetConfigModel, scheduleConfigModel: ScheduleConfigModel) {
    with(widgetConfigModel) {
        // The two padding calls set the top and bottom gaps separately, taken from headerTop and
        // headerBottom.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = headerTop.dp)
                .padding(bottom = headerBottom.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier.background(testColor()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Kotlin resolves names inside this block against scheduleConfigModel first and
                // then against the outer widgetConfigModel receiver.
                with(scheduleConfigModel) {
                    Text(
                        text = name,
                        color = color(bodyColor),
                        fontSize = headerFontSize.sp
                    )
                    // Blank is called with its default argument, which puts the same spacing
                    // between each pair of header texts.
                    Blank()
                    Text(
                        text = today,
                        color = color(bodyColor),
                        fontSize = headerFontSize.sp
                    )
                    Blank()
                    Text(
                        text = weekName,
                        color = color(bodyColor),
                        fontSize = headerFontSize.sp
                    )
                }
            }
            // The value from fetchCurrentWeekInfo is shown through its toString form, so its type
            // decides what text appears here.
            Text(
                text = scheduleConfigModel.fetchCurrentWeekInfo().toString(),
                color = color(bodyColor),
                fontSize = headerFontSize.sp
            )
        }
    }
}
