/*
 * Renders a timetable widget page in Compose: a header with the week number and one cell per
 * weekday, a column of period times on the left, and a course area where blocks are placed by
 * period. The page view stacks the header above a row that holds the time column and the course
 * area. Each sub-view reads its flags and sizes from viewModel.scheduleConfigModel and its text
 * colors from widgetConfigModel. One period is fetchCellHeight() dp tall everywhere, and the time
 * rows, the course area height, the split lines and the course offsets all use that unit, so they
 * line up.
 */
package cn.eldalio.timetable.views.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import cn.eldalio.timetable.lib.klib.Blank
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.views.main.MasterViewModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel

/**
 * The 6dp gaps here and in the header, together with the shared 42dp width of the week box and the
 * time column, keep the weekday cells above the course columns.
 */
@Composable
fun WidgetSchedulePageView(viewModel: MasterViewModel, widgetConfigModel: WidgetConfigModel) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 2.dp)) {
        WidgetTopWeekModuleView(viewModel, widgetConfigModel)
        Blank(6.dp)
        Row {
            WidgetLeftTimeModuleView(viewModel, widgetConfigModel)
            Blank(6.dp)
            WidgetRightCourseModuleView(viewModel, widgetConfigModel)
        }
    }
}

@Composable
fun WidgetTopWeekModuleView(viewModel: MasterViewModel, widgetConfigModel: WidgetConfigModel) {
    val scheduleConfigModel = viewModel.scheduleConfigModel
    Row {
        // The week box height is 46dp when dates are shown and 38dp otherwise. The weekday row at
        // the right uses the same rule, so both boxes stay level.
        Column(
            modifier = (Modifier
                .clickable {
                    // Only the event name "weekChoose" is passed; what it triggers is decided by
                    // the view model.
                    viewModel.on("weekChoose")
                }
                .width(42.dp)
                .height(ifv(scheduleConfigModel.showDate, 46.dp, 38.dp)))
                .radius(5.dp)
                .background(color("#000000").copy(alpha = 0.1f)),
            verticalArrangement = Arrangement.Center
        ) {
            // Shows scheduleConfigModel.showWeek as text, so any value, including zero or a
            // negative number, is printed as it stands.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = scheduleConfigModel.showWeek.toString(),
                textAlign = TextAlign.Center,
                color = color(widgetConfigModel.bodyColor),
                lineHeight = 22.sp,
                fontSize = 18.sp
            )
            // The end padding narrows the area the text is centered in by 5dp, which moves the
            // label about 2.5dp to the left of the number above it.
            Text(
                modifier = Modifier
                    .padding(end = 5.dp)
                    .fillMaxWidth(),
                text = "周",
                textAlign = TextAlign.Center,
                color = color(widgetConfigModel.bodyColor),
                lineHeight = 14.sp,
                fontSize = 9.sp
            )
        }
        Blank(w = 6.dp)
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = (Modifier
                .fillMaxWidth()
                .height(ifv(scheduleConfigModel.showDate, 46.dp, 38.dp)))
                .radius(5.dp)
                .background(color("#000000").copy(alpha = 0.1f))
        ) {
            // Each weekdates entry gets weight(1f), the same scheme the course columns use. With
            // splitLine on, the course area also holds 1dp dividers, so its columns are slightly
            // narrower than these header cells.
            viewModel.weekdates.map { model ->
                Column(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    verticalArrangement = Arrangement.Center
                ) {
                    // The entry whose today flag is set is drawn in headerColor, and all others in
                    // bodyColor. The date line below follows the same rule.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = model.weekName,
                        textAlign = TextAlign.Center,
                        color = ifv(
                            model.today,
                            color(widgetConfigModel.headerColor),
                            color(widgetConfigModel.bodyColor)
                        ),
                        lineHeight = 10.sp,
                    )
                    // Only the date line depends on showDate. The box heights above switch with
                    // the same flag to make room for it.
                    if (scheduleConfigModel.showDate) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = model.shortDate,
                            textAlign = TextAlign.Center,
                            color = ifv(
                                model.today,
                                color(widgetConfigModel.headerColor),
                                color(widgetConfigModel.bodyColor)
                            ),
                            lineHeight = 10.sp,
                            fontSize = 10.sp
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun WidgetLeftTimeModuleView(viewModel: MasterViewModel, widgetConfigModel: WidgetConfigModel) {
    val scheduleConfigModel = viewModel.scheduleConfigModel
    Box(modifier = Modifier.width(42.dp)) {
        Column(
            modifier = Modifier.fillMaxWidth().radius(5.dp)
                .background(color("#000000").copy(alpha = 0.1f))
        ) {
            // Each timeList entry gets one row exactly fetchCellHeight() dp tall, with the
            // vertical half gap taken from the inside. For example, a cell height of 60 and a half
            // gap of 2 leave 56dp for the text.
            viewModel.timeList.map { model ->
                Column(
                    modifier = (Modifier.fillMaxWidth()
                        .height(scheduleConfigModel.fetchCellHeight().dp)
                        .padding(vertical = scheduleConfigModel.fetchHalfVGapSize().dp))
                        .radius(8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = model.showName,
                        color = color(widgetConfigModel.bodyColor),
                        fontSize = 12.sp
                    )
                    // The begin and end times are drawn in 7sp type under the name only when
                    // showTime is set, and the row height does not change either way.
                    if (scheduleConfigModel.showTime) {
                        Text(
                            text = model.beginTime,
                            color = color(widgetConfigModel.bodyColor),
                            lineHeight = 7.sp,
                            fontSize = 7.sp
                        )
                        Text(
                            text = model.endTime,
                            color = color(widgetConfigModel.bodyColor),
                            lineHeight = 7.sp,
                            fontSize = 7.sp
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun WidgetRightCourseModuleView(viewModel: MasterViewModel, widgetConfigModel: WidgetConfigModel) {
    val scheduleConfigModel = viewModel.scheduleConfigModel
    // The height is the cell height times the number of periods. For example, 10 periods at 60
    // give 600dp, the same total as the time column.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height((scheduleConfigModel.fetchCellHeight() * (viewModel.timeList.size)).dp)
            .radius(5.dp)
            .background(color("#000000").copy(alpha = 0.1f))
    ) {
        // In a Box, later children draw on top by default. zIndex 10 lifts these columns above the
        // horizontal split lines added below, so the lines show only in empty space.
        Row(
            modifier = Modifier.fillMaxSize().zIndex(10f),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // An index loop is used because the divider check needs the position of each day.
            for (i in 0 until viewModel.weekdates.size) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .zIndex(3f)
                ) {
                    WidgetWeekCourseColumnView(viewModel.weekdates[i].weekday, viewModel)
                }
                // Dividers go only between columns, never after the last one. Seven days give six
                // dividers.
                if (scheduleConfigModel.splitLine && i < (viewModel.weekdates.size - 1)) {
                    Column(
                        modifier = Modifier
                            .width(1.dp)
                            .fillMaxHeight()
                            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.1f))
                    ) {
                    }
                }
            }
        }
        if (scheduleConfigModel.splitLine) {
            viewModel.timeList.map { model ->
                if (model.lnum < (viewModel.timeList.size - 1)) {
                    // The y offset (lnum + 1) × cell height puts the line at the bottom edge of
                    // that period. With lnum 2 and a cell height of 60, the line sits at 180dp.
                    // Entries with lnum at or past size - 1 are skipped, so no line is drawn along
                    // the bottom border.
                    Row(
                        modifier = Modifier
                            .offset(y = ((model.lnum + 1) * scheduleConfigModel.fetchCellHeight()).dp)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.1f))
                    ) {
                    }
                }
            }
        }
    }
}

@Composable
fun WidgetWeekCourseColumnView(weekday: Int, viewModel: MasterViewModel) {
    // Font sizes and the full-name flag are read once for every block in this column.
    val scheduleConfigModel = viewModel.scheduleConfigModel
    val nameFontSize = viewModel.scheduleConfigModel.fetchNameFontSize().sp
    val otherFontSize = viewModel.scheduleConfigModel.fetchOtherFontSize().sp
    val showFullName = viewModel.scheduleConfigModel.showFullName
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
        // Lookup uses the weekday as a string key. A day with no entry yields an empty list and
        // draws nothing.
        val list = viewModel.courseMap[weekday.toString()] ?: listOf()
        list.map { model ->
            if (model.multi.size == 1) {
                // The block is placed at beginCourseNumber × cell height and is courseSize() cells
                // tall. For example, begin 2, size 2 and cell 60 give y 120 and height 120. The
                // gap padding comes before radius and background, so the gaps stay uncolored.
                // Blocks fade to 0.4 alpha while editing.
                Column(
                    modifier = (Modifier
                        .offset(
                            y = (model.multi[0].beginCourseNumber * scheduleConfigModel.fetchCellHeight()).dp
                        )
                        .alpha(ifv(viewModel.editing, 0.4f, 1f))
                        .fillMaxWidth()
                        .height((model.multi[0].courseSize() * scheduleConfigModel.fetchCellHeight()).dp)
                        .padding(
                            horizontal = scheduleConfigModel.fetchHalfHGapSize().dp,
                            vertical = scheduleConfigModel.fetchHalfVGapSize().dp
                        ))
                        .radius(5.dp)
                        .background(color(model.multi[0].backgroundColor))
                        .padding(if (scheduleConfigModel.spaceBetween) 3.dp else 0.dp)
                        .padding(start = 3.dp),
                    verticalArrangement = if (scheduleConfigModel.spaceBetween) Arrangement.SpaceBetween else Arrangement.Center
                ) {
                    // The name uses the larger name font size. showFullName chooses between name
                    // and shortName.
                    Text(
                        text = ifv(showFullName, model.multi[0].name, model.multi[0].shortName),
                        color = color(model.multi[0].color),
                        fontSize = nameFontSize,
                        lineHeight = nameFontSize
                    )
                    Column {
                        // Each extra line needs both a non-empty value and its display flag, so
                        // empty fields take no space even when the flag is on.
                        if (model.multi[0].classRoom != "" && scheduleConfigModel.showClassRoom) {
                            Text(
                                text = model.multi[0].classRoom,
                                color = color(model.multi[0].color),
                                fontSize = otherFontSize,
                                lineHeight = otherFontSize
                            )
                        }
                        if (model.multi[0].teacher != "" && scheduleConfigModel.showTeacher) {
                            Text(
                                text = model.multi[0].teacher,
                                color = color(model.multi[0].color),
                                fontSize = otherFontSize,
                                lineHeight = otherFontSize
                            )
                        }
                        if (model.multi[0].className != "" && scheduleConfigModel.showClassName) {
                            Text(
                                text = model.multi[0].className,
                                color = color(model.multi[0].color),
                                fontSize = otherFontSize,
                                lineHeight = otherFontSize
                            )
                        }
                        // With fullCourse set, the text from fetchWeekInfo() is always added, with
                        // no empty check.
                        if (scheduleConfigModel.fullCourse) {
                            Text(
                                text = model.multi[0].fetchWeekInfo(),
                                color = color(model.multi[0].color),
                                fontSize = otherFontSize,
                                lineHeight = otherFontSize
                            )
                        }
                    }
                }
            } else {
                // Overlapping courses share the slot side by side; tapping opens the detail view
                Row(
                    modifier = Modifier
                        .offset(
                            y = (model.multi[0].beginCourseNumber * scheduleConfigModel.fetchCellHeight()).dp
                        )
                        .clickable {
                            // The weekday goes in the same string form used for the courseMap
                            // lookup, along with the begin period of the first course in the
                            // group.
                            viewModel.showDetail(
                                weekday.toString(),
                                model.multi[0].beginCourseNumber
                            )
                        }
                        .alpha(ifv(viewModel.editing, 0.4f, 1f))
                        .padding(horizontal = 2.dp)
                        .fillMaxWidth()
                ) {
                    // Every course in the group gets an equal share of the width. Each height
                    // comes from its own courseSize(), but all of them start at the row offset
                    // taken from multi[0].beginCourseNumber.
                    model.multi.map {
                        Column(
                            modifier = (Modifier
                                .weight(1f)
                                .height((it.courseSize() * scheduleConfigModel.fetchCellHeight()).dp)
                                .padding(
                                    horizontal = 1.dp,
                                    vertical = scheduleConfigModel.fetchHalfVGapSize().dp
                                ))
                                .radius(2.dp)
                                .background(
                                    color(it.backgroundColor)
                                )
                        ) {
                            // Only the name is shown, in the smaller font. Classroom, teacher and
                            // week details are left out of these narrower blocks.
                            Text(
                                text = ifv(showFullName, it.name, it.shortName),
                                color = color(it.color),
                                fontSize = otherFontSize,
                                lineHeight = otherFontSize
                            )
                        }
                    }
                }
            }
        }
    }
}
