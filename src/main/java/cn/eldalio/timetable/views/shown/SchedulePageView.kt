package cn.eldalio.timetable.views.shown

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import cn.eldalio.timetable.Destinations
import cn.eldalio.timetable.lib.klib.color
import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.navigateTo
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.ui.theme.themeColor
import cn.eldalio.timetable.views.main.MasterViewModel
import kotlin.math.roundToInt

// 拖动偏移与列宽的读写，供 CourseDrag* 使用
internal fun MutableState<Float>.readDragOffsetX(): Float = value
/**
 * Plain accessors over the drag states, so drag callbacks write the same state the block's offset
 * lambda reads.
 */
internal fun MutableState<Float>.writeDragOffsetX(offset: Float) { value = offset }
internal fun MutableState<Float>.readDragOffsetY(): Float = value
internal fun MutableState<Float>.writeDragOffsetY(offset: Float) { value = offset }
internal fun MutableFloatState.readColumnWidthPx(): Float = floatValue

/**
 * 课表格子：顶部星期行，左侧节次列，右侧每天一列课程。
 * 编辑时点格子选中；单节调课时拖动课程；其余时候点课程看详情，点空格子添加课程（有导航且开启首页快捷编辑时）。
 */
@Composable
fun SchedulePageView(viewModel: MasterViewModel, navHostController: NavHostController? = null) {
    val config = viewModel.scheduleConfigModel
    val cellHeight = config.fetchCellHeight()
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 2.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The 42dp width matches the period column below, so the weekday headers line up over
            // the day columns.
            Text(
                text = "${config.showWeek}\n周",
                modifier = Modifier.width(42.dp).clickable { viewModel.on("weekChoose") },
                textAlign = TextAlign.Center,
                fontSize = 12.sp,
                lineHeight = 14.sp
            )
            viewModel.weekdates.forEach { day ->
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(day.weekName, fontSize = 12.sp, color = ifv(day.today, themeColor, MaterialTheme.colorScheme.secondary))
                    if (config.showDate) {
                        Text(day.shortDate, fontSize = 10.sp, lineHeight = 10.sp, color = MaterialTheme.colorScheme.secondary)
                    }
                }
            }
        }
        Row {
            Column(modifier = Modifier.width(42.dp)) {
                viewModel.timeList.forEach { time ->
                    Column(
                        modifier = Modifier.fillMaxWidth().height(cellHeight.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(time.showName, fontSize = 12.sp)
                        if (config.showTime) {
                            Text(time.beginTime, fontSize = 7.sp, lineHeight = 7.sp)
                            Text(time.endTime, fontSize = 7.sp, lineHeight = 7.sp)
                        }
                    }
                }
            }
            // Separators are 1dp boxes between weighted day columns, so they take their width from
            // the columns, not from the header row.
            viewModel.weekdates.forEachIndexed { i, day ->
                DayCourseColumn(viewModel, day.weekday, navHostController, Modifier.weight(1f))
                // 分隔线：相邻两天之间一条竖线
                if (config.splitLine && i < viewModel.weekdates.size - 1) {
                    Box(Modifier.width(1.dp).height((cellHeight * viewModel.timeList.size).dp).background(MaterialTheme.colorScheme.surfaceVariant))
                }
            }
        }
    }
}

@Composable
private fun DayCourseColumn(viewModel: MasterViewModel, weekday: Int, navHostController: NavHostController?, modifier: Modifier) {
    val config = viewModel.scheduleConfigModel
    val cellHeight = config.fetchCellHeight()
    // Width in pixels, recorded on each layout and 0 before the first one. Drag handling receives
    // it for horizontal moves.
    val columnWidthPx = remember { mutableFloatStateOf(0f) }
    // 编辑选格时格子层在课程之上，其余时候课程在上
    val cellsOnTop = viewModel.editing && !viewModel.isForm("adjust")
    Box(
        modifier = modifier
            .height((cellHeight * viewModel.timeList.size).dp)
            .onSizeChanged { columnWidthPx.floatValue = it.width.toFloat() }
    ) {
        viewModel.timeList.forEachIndexed { idx, _ ->
            val cellId = weekday * 1000 + idx
            Box(
                modifier = Modifier
                    .zIndex(ifv(cellsOnTop, 2f, 0f))
                    .offset(y = (idx * cellHeight).dp)
                    .fillMaxWidth()
                    .height(cellHeight.dp)
                    .padding(1.dp)
                    .radius(4.dp)
                    .background(ifv(viewModel.checkSet.contains(cellId), themeColor.copy(alpha = 0.4f), MaterialTheme.colorScheme.surface.copy(alpha = 0f)))
                    .clickable {
                        // Editing takes precedence. Quick add needs a nav controller, the home
                        // quick-edit setting, and an empty cell.
                        if (viewModel.editing) {
                            viewModel.toggleCheckStatus(cellId)
                        } else if (navHostController != null && config.enableHomeQuickEdit && !viewModel.hasCourseAt(weekday, idx)) {
                            navHostController.navigateTo(Destinations.AddCourse.route, viewModel.makeCellArgs(weekday, idx))
                        }
                    }
            )
            // 分隔线：节次之间一条横线，最后一节下面没有
            if (config.splitLine && idx < viewModel.timeList.size - 1) {
                Box(Modifier.offset(y = ((idx + 1) * cellHeight).dp).fillMaxWidth().height(1.dp).background(MaterialTheme.colorScheme.surfaceVariant))
            }
        }
        (viewModel.courseMap[weekday.toString()] ?: listOf()).forEach { model ->
            Row(
                modifier = Modifier
                    .zIndex(1f)
                    .offset(y = (model.multi[0].beginCourseNumber * cellHeight).dp)
                    .alpha(ifv(viewModel.editing, 0.4f, 1f))
                    .fillMaxWidth()
            ) {
                // A group's first course sets its vertical offset, with beginCourseNumber used as
                // a zero-based row like idx. Overlapping courses share the width equally, and only
                // a lone course gets the name font and detail lines.
                model.multi.forEach { course ->
                    CourseBlock(viewModel, weekday, course, columnWidthPx, Modifier.weight(1f), model.multi.size == 1)
                }
            }
        }
    }
}

@Composable
private fun CourseBlock(
    viewModel: MasterViewModel,
    weekday: Int,
    course: CourseModel,
    columnWidthPx: MutableFloatState,
    modifier: Modifier,
    single: Boolean
) {
    val config = viewModel.scheduleConfigModel
    // Offsets are per block and read inside offset {}. A drag moves the block during placement and
    // does not resize it.
    val dragOffsetX = remember { mutableStateOf(0f) }
    val dragOffsetY = remember { mutableStateOf(0f) }
    val columnWidthDp = with(LocalDensity.current) { columnWidthPx.readColumnWidthPx().toDp() }
    var blockModifier = modifier
        .offset { IntOffset(dragOffsetX.value.roundToInt(), dragOffsetY.value.roundToInt()) }
        .height((course.courseSize() * config.fetchCellHeight()).dp)
        .padding(horizontal = config.fetchHalfHGapSize().dp, vertical = config.fetchHalfVGapSize().dp)
        .radius(5.dp)
        .background(color(course.backgroundColor))
    blockModifier = if (viewModel.isForm("adjust")) {
        // Keyed on course.uuid, so the gesture detector restarts when this block shows a different
        // course.
        blockModifier.pointerInput(course.uuid) {
            detectDragGestures(
                onDragEnd = CourseDragEndAction(
                    this, columnWidthDp, viewModel, weekday, course, config,
                    viewModel::moveCourse, columnWidthPx, dragOffsetX, dragOffsetY
                ),
                onDragCancel = CourseDragReset(dragOffsetX, dragOffsetY),
                onDrag = CourseDragChange(dragOffsetX, dragOffsetY)
            )
        }
    } else {
        // Detail is looked up by weekday string and the course's starting period, so overlapping
        // courses there are shown together.
        blockModifier.clickable { viewModel.showDetail(weekday.toString(), course.beginCourseNumber) }
    }
    val nameSize = config.fetchNameFontSize().sp
    val otherSize = config.fetchOtherFontSize().sp
    // 文本居中或靠左；内容两端对齐时课程名在上、其余在下，否则整体竖直居中
    val align = ifv(config.centerMode, TextAlign.Center, TextAlign.Start)
    Column(
        modifier = blockModifier.padding(if (config.spaceBetween) 3.dp else 0.dp).padding(start = 3.dp),
        verticalArrangement = if (config.spaceBetween) Arrangement.SpaceBetween else Arrangement.Center
    ) {
        Text(
            text = ifv(config.showFullName, course.name, course.shortName),
            modifier = Modifier.fillMaxWidth(),
            color = color(course.color),
            fontSize = ifv(single, nameSize, otherSize),
            lineHeight = ifv(single, nameSize, otherSize),
            textAlign = align
        )
        // Extra lines only for a lone course. Empty values and those switched off in config are
        // skipped, and week info shows only with fullCourse.
        if (single) {
            Column {
                listOfNotNull(
                    course.classRoom.takeIf { it != "" && config.showClassRoom },
                    course.teacher.takeIf { it != "" && config.showTeacher },
                    course.className.takeIf { it != "" && config.showClassName },
                    course.fetchWeekInfo().takeIf { config.fullCourse },
                ).forEach {
                    Text(it, modifier = Modifier.fillMaxWidth(), color = color(course.color), fontSize = otherSize, lineHeight = otherSize, textAlign = align)
                }
            }
        }
    }
}
