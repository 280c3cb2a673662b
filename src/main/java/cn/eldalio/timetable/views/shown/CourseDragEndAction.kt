package cn.eldalio.timetable.views.shown

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.views.main.MasterViewModel
import kotlin.math.roundToInt

/**
 * Runs when a course drag ends: converts the accumulated drag offset into a target weekday and
 * course number, clears the offset, then reports the move.
 */
internal class CourseDragEndAction(
    private val scope: PointerInputScope,
    private val columnWidthDp: Dp,
    private val viewModel: MasterViewModel,
    private val weekday: Int,
    private val course: CourseModel,
    private val scheduleModel: ScheduleConfigModel,
    private val onCourseMove: (CourseModel, Int, Int) -> Unit,
    private val columnWidthPx: MutableFloatState,
    private val dragOffsetX: MutableState<Float>,
    private val dragOffsetY: MutableState<Float>,
) : () -> Unit {

    override fun invoke() {
        // Use the measured column width, falling back to the declared width in pixels
        val columnStep = with(scope) {
            columnWidthPx.readColumnWidthPx().takeIf { it > 0f } ?: columnWidthDp.roundToPx().toFloat()
        }
        // Horizontal drag is rounded to whole columns, e.g. 250px over 100px columns gives 2
        // pages; a zero width means no column change.
        val pageDelta = if (columnStep > 0f) {
            (dragOffsetX.readDragOffsetX() / columnStep).roundToInt()
        } else 0
        val currentIndex = viewModel.weekdates.indexOfFirst { it.weekday == weekday }
        // Clamped to the week's range so a long drag lands on the first or last day; an unknown
        // weekday falls to index 0.
        val targetIndex = if (currentIndex >= 0) {
            (currentIndex + pageDelta).coerceIn(0, (viewModel.weekdates.size - 1).coerceAtLeast(0))
        } else 0
        val targetWeekday = viewModel.weekdates.getOrNull(targetIndex)?.weekday ?: weekday
        // Vertical target is the course's start row in dp plus the drag converted from pixels to
        // dp, so the drop is measured from where the card began.
        val targetY = course.beginCourseNumber * scheduleModel.fetchCellHeight() + with(scope) { dragOffsetY.readDragOffsetY().toDp().value }
        val targetCourseNumber = viewModel.calcTargetCourseNumber(targetY)
        // Offsets are cleared before the callback so the card is not drawn shifted if the move is
        // rejected or recomposes.
        dragOffsetX.writeDragOffsetX(0f)
        dragOffsetY.writeDragOffsetY(0f)
        onCourseMove(course, targetWeekday, targetCourseNumber)
    }
}
