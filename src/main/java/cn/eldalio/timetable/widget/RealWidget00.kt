/*
 * Renders a Glance home-screen widget from a WidgetDataModel, which holds the courses, date, week
 * info and schedule config, styled by a WidgetConfigModel, which holds colors, font sizes, widths,
 * gaps and visibility flags. WidgetLineDataView owns the list logic: it shows a centered message
 * when courseList is empty, and otherwise a LazyColumn that calls a supplied composable for each
 * course along with an isLast flag. RealWidget00 supplies that per-row layout. TopWidgetTitleView
 * draws the header row on its own. Almost every tap opens MainActivity; the right-hand header text
 * instead runs MarketRefreshCallback.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.items
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import cn.eldalio.timetable.MainActivity
import cn.eldalio.timetable.lib.klib.GlanceBlank
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.lib.klib.widgetColor
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel

/**
 * Builds one course row: the name and time span sit on the left at configured widths, the optional
 * classroom, teacher and class name sit on the right, and a gap follows unless this is the last
 * row.
 */
@Composable
fun RealWidget00(widgetDataModel: WidgetDataModel, widgetConfigModel: WidgetConfigModel) {
    WidgetLineDataView(widgetDataModel, widgetConfigModel){ course,isLast ->
        Column(modifier = GlanceModifier.fillMaxWidth()) {
            // This Row fills the full width so that the weighted empty Text below has leftover
            // space to absorb, pushing the optional fields to the right edge.
            Row(modifier = GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Row(modifier = GlanceModifier.height(30.dp),verticalAlignment = Alignment.CenterVertically) {//课程名和时间
                    // A fixed width from courseWidth keeps the time column lined up across rows
                    // whatever the name length, and maxLines = 1 cuts off long names rather than
                    // wrapping them.
                    Text(
                        text =course.name,
                        maxLines = 1,
                        style = TextStyle(
                            color = ColorProvider(
                                color(widgetConfigModel.bodyColor)
                            ),
                            fontSize = widgetConfigModel.courseFontSize.sp
                        ), modifier = GlanceModifier.width(widgetConfigModel.courseWidth.dp)
                    )
                    // The time is joined with "~", so a startTime of "08:00" and an endTime of
                    // "08:45" show as "08:00~08:45", in a fixed timeWidth column.
                    Text(
                        text = "${course.startTime}~${course.endTime}",
                        maxLines = 1,
                        style = TextStyle(
                            color = ColorProvider(
                                color(widgetConfigModel.bodyColor)
                            ),
                            fontSize = widgetConfigModel.timeFontSize.sp
                        ), modifier = GlanceModifier.width(widgetConfigModel.timeWidth.dp)
                    )
                }
                Text(text = "", modifier = GlanceModifier.defaultWeight())//放到右边
                // The three trailing fields are toggled independently and always appear in this
                // order: classroom, teacher, class name. None of them is given a width, so each
                // sizes to its text at bodyFontSize.
                if (widgetConfigModel.showClassRoom){
                    Text(
                        text = course.classRoom,
                        maxLines = 1,
                        style = TextStyle(
                            color = ColorProvider(
                                color(widgetConfigModel.bodyColor)
                            ),
                            fontSize = widgetConfigModel.bodyFontSize.sp
                        ), modifier = GlanceModifier
                    )
                }
                if(widgetConfigModel.showTeacher){
                    Text(
                        text = course.teacher,
                        maxLines = 1,
                        style = TextStyle(
                            color = ColorProvider(
                                color(widgetConfigModel.bodyColor)
                            ),
                            fontSize = widgetConfigModel.bodyFontSize.sp
                        ), modifier = GlanceModifier
                    )
                }
                if (widgetConfigModel.showClassName){
                    Text(
                        text = course.className,
                        maxLines = 1,
                        style = TextStyle(
                            color = ColorProvider(
                                color(widgetConfigModel.bodyColor)
                            ),
                            fontSize = widgetConfigModel.bodyFontSize.sp,
                            textAlign = TextAlign.Center
                        ), modifier = GlanceModifier
                    )
                }

            }
            // The gap goes only between rows, so N courses get N-1 gaps; for example, 3 courses
            // with a courseMediumGap of 4 add 8dp in total.
            if (!isLast){
                GlanceBlank(widgetConfigModel.courseMediumGap.dp)
            }
        }
    }
}


/**
 * Draws the header: the schedule name, date and week info on the left, and the current-week text
 * pinned to the right.
 */
@Composable
fun TopWidgetTitleView(widgetDataModel: WidgetDataModel, widgetConfigModel: WidgetConfigModel) {
    // Top and bottom padding come from separate config values, applied as two chained padding
    // modifiers.
    Row(
        modifier = GlanceModifier
            .fillMaxWidth()
            .padding(top = widgetConfigModel.headerTop.dp)
            .padding(bottom = widgetConfigModel.headerBottom.dp),
    ) {
        // The inner Row groups the three left-hand texts so the weighted spacer after it treats
        // them as one block.
        Row() {
            // Only the schedule name in this group is tappable, and tapping it opens MainActivity.
            Text(
                text = widgetDataModel.config.name,
                modifier = GlanceModifier.clickable(
                    actionStartActivity<MainActivity>()
                ),
                style = TextStyle(
                    color = ColorProvider(
                        color(widgetConfigModel.bodyColor)
                    ), fontSize = widgetConfigModel.headerFontSize.sp,
                ),
            )
            GlanceBlank()
            Text(
                text = widgetDataModel.date, style = TextStyle(
                    color = ColorProvider(
                        color(widgetConfigModel.bodyColor)
                    ), fontSize = widgetConfigModel.headerFontSize.sp,
                )
            )
            GlanceBlank()
            Text(
                text = widgetDataModel.weekInfo, style = TextStyle(
                    color = ColorProvider(
                        color(widgetConfigModel.bodyColor)
                    ), fontSize = widgetConfigModel.headerFontSize.sp,
                )
            )
        }
        // This empty weighted Text takes all remaining width, which right-aligns the final text.
        Text(
            text = "", modifier = GlanceModifier.defaultWeight()
        )
        // The text comes from config.fetchCurrentWeekInfo(). Tapping it runs MarketRefreshCallback
        // with no parameters instead of opening the app.
        Text(
            text = widgetDataModel.config.fetchCurrentWeekInfo(), modifier = GlanceModifier.clickable(
                actionRunCallback<MarketRefreshCallback>(actionParametersOf())
            ),
            style = TextStyle(
                color = ColorProvider(
                    color(widgetConfigModel.bodyColor)
                ), fontSize = widgetConfigModel.headerFontSize.sp,
                textAlign = TextAlign.End,
            )
        )
    }
}

//显示每行列表
@Composable
fun WidgetLineDataView(widgetDataModel: WidgetDataModel, widgetConfigModel: WidgetConfigModel,  content: @Composable (course:CourseModel,isLast:Boolean) -> Unit) {
    // For an empty list, the whole box opens MainActivity when tapped, so the message area stays
    // interactive even though no rows exist.
    if (widgetDataModel.courseList.isEmpty()) {
        Box(
            modifier = GlanceModifier.fillMaxSize()
                .clickable(actionStartActivity<MainActivity>()),
            contentAlignment = Alignment.Center
        ) {
            // When fetchState() is false, the text from fetchStateInfo() is shown. Otherwise the
            // list is truly empty, and a fixed "no more classes today" message is shown.
            if (!widgetDataModel.config.fetchState()){
                    Text(
                        text = widgetDataModel.config.fetchStateInfo(),
                        style = TextStyle(
                            color = widgetColor(widgetConfigModel.bodyColor),
                            fontSize =10.sp, textAlign =TextAlign.Center
                        ),
                        modifier = GlanceModifier.clickable(actionStartActivity<MainActivity>()), // 支持点击交互
                    )
            } else{
                Text(
                    text = "今天没有课了",
                    style = TextStyle(
                        color = widgetColor(widgetConfigModel.bodyColor),
                        fontSize =10.sp
                    ),
                    modifier = GlanceModifier.clickable(actionStartActivity<MainActivity>()), // 支持点击交互
                )
            }

        }
    } else {
        // The LazyColumn itself is also clickable, so taps between rows still open MainActivity.
        LazyColumn(
            modifier = GlanceModifier
                .clickable(actionStartActivity<MainActivity>())
        ) {
            // The list is iterated by index rather than by item so that isLast can be found by
            // comparing against count - 1; with 4 courses, only index 3 gets isLast = true.
            items(widgetDataModel.courseList.count()) { index ->
                Box {
                    // Content is placed first in the Box, so the overlay Row declared after it is
                    // layered on top and receives the taps. The overlay's alpha of 0.00001f keeps
                    // it invisible while still letting it act as a drawn, clickable surface.
                    content(widgetDataModel.courseList[index],index == widgetDataModel.courseList.count()-1)
                    // 近乎透明的覆盖层，让整行都能点击打开应用
                    Row(modifier = GlanceModifier.radius(10.dp)
                        .clickable(actionStartActivity<MainActivity>())
                        .background(ColorProvider(Color.Black.copy(alpha = 0.00001f)))
                        .radius(10.dp)
                        .fillMaxSize()) {
                    }
                }
            }
        }
    }
}
