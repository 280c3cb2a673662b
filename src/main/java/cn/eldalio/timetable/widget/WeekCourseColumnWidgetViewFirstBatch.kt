/*
 * Renders the courses at indices 0 through 9 of a list shared through a Ref.ObjectRef, passing
 * each one to buildOne with the same sizes and configs.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit

import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel

import kotlin.jvm.internal.Ref

class WeekCourseColumnWidgetViewFirstBatch(
    private val courses: Ref.ObjectRef<List<CourseModel>>,
    private val showFullName: Boolean,
    private val courseSize: TextUnit,
    private val otherSize: TextUnit,
    private val scheduleModel: ScheduleConfigModel,
    private val widgetConfigModel: WidgetConfigModel
) {
    /**
     * Indices past the list's end are skipped, so a list of 4 courses renders indices 0 to 3 only.
     * courses.element is read when invoke runs.
     */
    @Composable
    operator fun invoke() {
        (0..9).forEach { i ->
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
