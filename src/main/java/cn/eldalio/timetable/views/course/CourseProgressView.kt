package cn.eldalio.timetable.views.course

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.timetable.lib.MyTimeTool
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.goBack
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.SelectItemView
import cn.eldalio.timetable.ui.component.model.SelectDO
import cn.eldalio.timetable.ui.component.nav.EmptyDataView
import cn.eldalio.timetable.ui.component.nav.HeaderView
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date

// 统计维度：按课程、教师、教室
internal val progressDimensions = listOf(
    ProgressDimension("课程") { it.name },
    ProgressDimension("教师") { it.teacher },
    ProgressDimension("教室") { it.classRoom },
)

/**
 * 按维度汇总本学期每一次上课：上课周数、每周分钟、到 date 为止已上分钟、总分钟
 */
internal fun makeProgressItems(viewModel: CourseProgressViewModel, dimension: ProgressDimension, date: Date): List<ProgressItem> {
    val config = viewModel.scheduleConfigModel
    val now = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault())
    // Courses with a blank name, teacher or room are grouped under "未填写" so they still count
    // toward the totals.
    return viewModel.courseModel.courses.groupBy { dimension.valueOf(it).ifEmpty { "未填写" } }.map { (label, courses) ->
        val weeks = mutableSetOf<Int>()
        // total and studied are summed once per class meeting. weeks holds distinct week numbers,
        // so two courses in the same week count once in weekCount but both add their minutes.
        var total = 0
        var studied = 0
        courses.forEach { course ->
            val minutes = courseMinutes(course, viewModel)
            // Weeks outside 1..totalWeek are skipped. A week whose shown dates have no day
            // matching course.weekday adds nothing for that week.
            course.fixWeeks.filter { it in 1..config.totalWeek() }.forEach { week ->
                val day = config.fetchShownWeekDates(week, true, true).firstOrNull { it.weekday.toString() == course.weekday }
                    ?: return@forEach
                weeks.add(week)
                total += minutes
                val end = parseTime(course.fetchEndTime(viewModel.timeList))
                // A meeting counts as studied once its end time on that date is at or before now,
                // so a class still in progress is not counted.
                if (!java.time.LocalDate.parse(day.date).atTime(end).isAfter(now)) studied += minutes
            }
        }
        // weeklyMinutes is an integer average: 270 minutes over 2 weeks gives 135. progress is 0
        // when total is 0. groupBy never yields an empty group, so courses.first() always has an
        // element.
        ProgressItem(
            label, label.take(1), weeks.size, if (weeks.isEmpty()) 0 else total / weeks.size, studied, total,
            if (total == 0) 0f else studied.toFloat() / total, color(courses.first().backgroundColor)
        )
    }.sortedByDescending { it.totalMinutes }
}

// 一次课的分钟数，按上下课时间算
private fun courseMinutes(course: CourseModel, viewModel: CourseProgressViewModel): Int {
    val begin = parseTime(course.fetchBeginTime(viewModel.timeList))
    val end = parseTime(course.fetchEndTime(viewModel.timeList))
    // Spans are clamped at 0, so an end before the begin adds nothing. For example, 08:00 to 09:35
    // gives 95.
    return ChronoUnit.MINUTES.between(begin, end).toInt().coerceAtLeast(0)
}

// 时间写作 8:00 或 08:00，读不出时按 00:00
private fun parseTime(time: String): LocalTime =
    runCatching { LocalTime.parse(MyTimeTool.gapTime(time, 0)) }.getOrDefault(LocalTime.MIDNIGHT)

/**
 * Each item's share of all minutes, e.g. 90 of 360 gives 25.0. If every total is 0, every share is
 * 0.
 */
private fun makeSummary(items: List<ProgressItem>): List<SummaryItem> {
    val all = items.sumOf { it.totalMinutes }
    return items.map { SummaryItem(it.label, it.totalMinutes, if (all == 0) 0.0 else it.totalMinutes * 100.0 / all, it.color) }
}

// 课程进度统计
@Composable
fun CourseProgressView(navHostController: NavHostController) {
    val viewModel: CourseProgressViewModel = hiltViewModel()
    var dimension by remember { mutableStateOf(progressDimensions[0]) }
    // Recomputed only when the dimension changes. The clock is read at that moment, so studied
    // minutes do not advance while the screen stays open.
    val items = remember(dimension) { makeProgressItems(viewModel, dimension, Date()) }
    Scaffold {
        Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            HeaderView(title = "课程进度", goBack = { goBack(navHostController) })
            Column(Modifier.padding(10.dp).verticalScroll(rememberScrollState()).padding(bottom = 80.dp)) {
                GroupView {
                    SelectItemView("统计维度", dimension.label, progressDimensions.map { SelectDO(it.label, it.label) }) { label ->
                        dimension = progressDimensions.first { it.label == label }
                    }
                    Text(
                        "${viewModel.scheduleConfigModel.fetchStateInfo()}，已上${items.sumOf { it.studiedMinutes }}分钟，共${items.sumOf { it.totalMinutes }}分钟",
                        Modifier.padding(vertical = 10.dp), color = MaterialTheme.colorScheme.tertiary, fontSize = 12.sp
                    )
                }
                if (items.isEmpty()) EmptyDataView("暂无课程")
                GroupView {
                    items.forEach { ProgressRow(it) }
                }
                GroupView {
                    makeSummary(items).forEach { SummaryRow(it) }
                }
            }
        }
    }
}

@Composable
private fun ProgressRow(item: ProgressItem) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(32.dp).clip(CircleShape).background(item.color), contentAlignment = Alignment.Center) {
            Text(item.badge, color = Color.White, fontSize = 14.sp)
        }
        Column(Modifier.padding(start = 10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(item.label, color = MaterialTheme.colorScheme.primary, fontSize = 14.sp)
            LinearProgressIndicator(progress = { item.progress }, modifier = Modifier.fillMaxWidth(), color = item.color)
            Text(
                "${item.weekCount}周，每周${item.weeklyMinutes}分钟，已上${item.studiedMinutes}/${item.totalMinutes}分钟（${(item.progress * 100).toInt()}%）",
                color = MaterialTheme.colorScheme.tertiary, fontSize = 11.sp
            )
        }
    }
}

@Composable
private fun SummaryRow(item: SummaryItem) {
    Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(10.dp).clip(CircleShape).background(item.color))
        Text(item.label, Modifier.padding(start = 8.dp).weight(1f), color = MaterialTheme.colorScheme.primary, fontSize = 13.sp)
        Text("${item.minutes}分钟 ${String.format("%.1f", item.percent)}%", color = MaterialTheme.colorScheme.tertiary, fontSize = 12.sp)
    }
}
