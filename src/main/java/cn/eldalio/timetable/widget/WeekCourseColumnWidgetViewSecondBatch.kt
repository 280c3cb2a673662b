/*
 * Continues through the shared course list after the first batch, handing each course that is
 * present to buildOne with the same fonts and configs as the other batches.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit

import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel

import kotlin.jvm.internal.Ref

/**
 * Renders courses at indices 10 through 17 of the same shared list.
 */
class WeekCourseColumnWidgetViewSecondBatch(
    private val courses: Ref.ObjectRef<List<CourseModel>>,
    private val showFullName: Boolean,
    private val courseSize: TextUnit,
    private val otherSize: TextUnit,
    private val scheduleModel: ScheduleConfigModel,
    private val widgetConfigModel: WidgetConfigModel
) {
    /**
     * Each index is checked against the current size. A list of 12 courses renders indices 10 and
     * 11 here, and a list of 10 or fewer renders nothing.
     */
    @Composable
    operator fun invoke() {
        (10..17).forEach { i ->
            if (i < courses.element.size) {
                buildOne(
                    courses.element[i],
                    showFullName,
                    courseSize,
                    otherSize,
                    scheduleModel,
                    widgetConfigModel
                )
            }
        }
    }
}
