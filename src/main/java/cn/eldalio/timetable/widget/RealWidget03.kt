/*
 * Renders a Glance home-screen timetable widget in which tapping anywhere opens MainActivity.
 * RealWidget03 either shows only header content, when the config's fetchState() is false, or a
 * week header row above a lazy list of content. TopWeekWidgetView, RightCourseWidgetView and
 * buildOne size their pieces from values in the shared schedule config, such as cell height, gap
 * size and the showDate flag. Split lines and course blocks are split across up to three stacked
 * boxes, and how many boxes are added depends on how many time rows or courses there are. buildOne
 * places each course block vertically by its starting course number, scaled by the widget's
 * offsetRate.
 */
package cn.eldalio.timetable.widget

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.unit.ColorProvider
import cn.eldalio.timetable.MainActivity
import cn.eldalio.timetable.lib.klib.GlanceBlank
import cn.eldalio.timetable.lib.klib.GlanceOffsetView
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.lib.klib.mainBg
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetDataModel
import kotlin.jvm.internal.Ref

@Composable
fun RealWidget03(widgetDataModel: WidgetDataModel, widgetConfigModel: WidgetConfigModel) {
    Column(
        modifier = GlanceModifier
            .fillMaxWidth()
            .padding(horizontal = 2.dp)
            .clickable(actionStartActivity<MainActivity>()),
    ) {
        // When fetchState() is false, only the centred header content is shown in a fixed 300dp
        // box. The return@Column leaves the column's content lambda, so the week header and the
        // list are never composed.
        if (!widgetDataModel.config.fetchState()) {
            Box(
                modifier = GlanceModifier
                    .clickable(actionStartActivity<MainActivity>())
                    .height(300.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // RealWidget03HeaderContent returns a composable function, and the trailing ()
                // calls it right away inside this Box.
                RealWidget03HeaderContent(
                    widgetDataModel = widgetDataModel,
                    widgetConfigModel = widgetConfigModel
                )()
            }
            return@Column
        }
        TopWeekWidgetView(
            widgetDataModel = widgetDataModel,
            widgetConfigModel = widgetConfigModel
        )
        // A 4dp gap between the week header and the list.
        GlanceBlank(4.dp)
        LazyColumn(
            modifier = GlanceModifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The returned function takes the LazyColumn's scope, so passing this adds its items
            // to this list.
            RealWidget03ListContent(widgetDataModel, widgetConfigModel)(this)
        }
    }
}

@Composable
fun TopWeekWidgetView(widgetDataModel: WidgetDataModel, widgetConfigModel: WidgetConfigModel) {
    Row {
        // The title cell height is 46dp when showDate is true and 40dp otherwise. The day row
        // below uses the same expression, so the two stay the same height only if both are changed
        // together.
        Column(
            modifier = GlanceModifier
                .width(36.dp)
                .height(
                    ifv(
                        condition = widgetDataModel.config.showDate,
                        a = 46.dp,
                        b = 40.dp
                    )
                )
                .cornerRadius(5.dp)
                .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.1f)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TopWeekWidgetViewTitle(widgetDataModel, widgetConfigModel)(this)
        }
        GlanceBlank(4.dp)
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .height(
                    height = ifv(
                        condition = widgetDataModel.config.showDate,
                        a = 46.dp,
                        b = 40.dp
                    )
                )
                .cornerRadius(5.dp)
                .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.1f)),
        ) {
            // The returned function takes this Row's scope and adds the day cells to it.
            TopWeekWidgetViewDayRow(widgetDataModel, widgetConfigModel)(this)
        }
    }
}

@Composable
fun LeftTimeWidgetView(
    viewModel: WidgetDataModel,
    configModel: WidgetConfigModel
) {
    val config = viewModel.config
    // Has the same 36dp width as the title cell in TopWeekWidgetView.
    Box(
        modifier = GlanceModifier.width(36.dp)
    ) {
        Column(modifier = mainBg(GlanceModifier.fillMaxWidth(), 6.dp, 0.1f)) {
            LeftTimeWidgetColumnContent(viewModel, config, configModel)()
        }
    }
}

@Composable
fun RightCourseWidgetView(viewModel: WidgetDataModel, widgetConfigModel: WidgetConfigModel) {
    val config = viewModel.config
    // The grid height is fetchCellHeight() times the number of time rows, so a cell height of 50
    // with 12 rows gives 600dp. Each split-line box repeats this height, so every overlay spans
    // the whole grid.
    Box(
        modifier = mainBg(
            GlanceModifier
                .fillMaxWidth()
                .height((config.fetchCellHeight() * viewModel.timeList.size).dp),
            5.dp,
            0.1f
        )
    ) {
        // Split lines are drawn only when splitLine is set. The first box is always added, the
        // second is added for more than 9 time rows and the third for more than 15. With 12 rows,
        // the first and second boxes are drawn.
        if (config.splitLine) {
            Box(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .height((config.fetchCellHeight() * viewModel.timeList.size).dp),
            ) {
                RightCourseLinesFirst(viewModel, config, widgetConfigModel)()
            }
            if (viewModel.timeList.size > 9) {
                Box(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .height((config.fetchCellHeight() * viewModel.timeList.size).dp),
                ) {
                    RightCourseLinesSecond(viewModel, config, widgetConfigModel)()
                }

            }
            if (viewModel.timeList.size > 15) {
                Box(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .height((config.fetchCellHeight() * viewModel.timeList.size).dp),
                ) {
                    RightCourseLinesThird(viewModel, config, widgetConfigModel)()
                }
            }
        }
        // This Row comes after the line boxes in the same Box, so the day columns are stacked over
        // the lines.
        Row(
            modifier = GlanceModifier.fillMaxSize(),
        ) {
            with(RightCourseDaysRow(viewModel, config, widgetConfigModel)) { invoke() }
        }
    }
}

@Composable
fun WeekCourseColumnWidgetView(
    weekday: Int,
    viewModel: WidgetDataModel,
    widgetConfigModel: WidgetConfigModel
) {
    val config = viewModel.config
    val courseSize = config.fetchNameFontSize().sp
    val otherSize = config.fetchOtherFontSize().sp
    val showFullName = config.showFullName
    // courseMap is keyed by the weekday as a string. A day with no entry gives an empty list, and
    // the first batch is still composed with that empty list.
    val courseList = viewModel.courseMap[weekday.toString()] ?: listOf()
    // All three batches receive the same ObjectRef holder, so any change one batch makes to
    // element is visible to the batches composed after it.
    val courses = Ref.ObjectRef<List<CourseModel>>().apply { element = courseList }
    Box(
        modifier = GlanceModifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = GlanceModifier
                .fillMaxWidth()
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            WeekCourseColumnWidgetViewFirstBatch(
                courses,
                showFullName,
                courseSize,
                otherSize,
                config,
                widgetConfigModel
            )()
        }
        // The second batch box is added only for more than 9 courses and the third for more than
        // 18. For example, 20 courses give three stacked boxes and 5 courses give one.
        if (courseList.size > 9) {
            Box(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                WeekCourseColumnWidgetViewSecondBatch(
                    courses,
                    showFullName,
                    courseSize,
                    otherSize,
                    config,
                    widgetConfigModel
                )()
            }
        }
        if (courseList.size > 18) {
            Box(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                WeekCourseColumnWidgetViewThirdBatch(
                    courses,
                    showFullName,
                    courseSize,
                    otherSize,
                    config,
                    widgetConfigModel
                )()
            }
        }
    }
}

@Composable
fun buildOne(
    it: CourseModel,
    showFullName: Boolean,
    courseSize: TextUnit,
    otherSize: TextUnit,
    scheduleModel: ScheduleConfigModel,
    widgetConfigModel: WidgetConfigModel
) {
    // Both branches read multi[0], so multi must not be empty, since an empty list throws. One
    // entry gives a single full-width column, and more than one entry gives a row built by
    // BuildOneRowLambda.
    if (it.multi.size == 1) {
        GlanceOffsetView(
            y = (it.multi[0].beginCourseNumber * scheduleModel.fetchCellHeight() * widgetConfigModel.offsetRate).dp,
            modifier = GlanceModifier.padding(vertical = scheduleModel.fetchHalfVGapSize().dp),
        ) {
            Column(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .height((it.multi[0].courseSize() * scheduleModel.fetchCellHeight() - (scheduleModel.fetchHalfVGapSize() * 2)).dp)
                    .cornerRadius(2.dp)
                    .background(ColorProvider(color(it.multi[0].backgroundColor)))
                    .padding(if (scheduleModel.spaceBetween) 3.dp else 0.dp)
                    .padding(horizontal = 1.dp)
            ) {
                with(BuildOneColumnLambda(scheduleModel, it, courseSize, showFullName, otherSize)) { invoke() }
            }
        }
    } else {
        GlanceOffsetView(
            y = (it.multi[0].beginCourseNumber * scheduleModel.fetchCellHeight() * widgetConfigModel.offsetRate).dp,
            modifier = GlanceModifier.padding(vertical = scheduleModel.fetchHalfVGapSize().dp),
        ) {
            Row(modifier = GlanceModifier.fillMaxWidth()) {
                with(BuildOneRowLambda(it, scheduleModel, showFullName, otherSize)) { invoke() }
            }
        }
    }
}
