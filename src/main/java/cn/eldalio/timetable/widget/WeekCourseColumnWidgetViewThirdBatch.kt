/*
 * Renders the courses at indices 18 through 24 of the shared list, the last of the three batches,
 * each through buildOne.
 */
package cn.eldalio.timetable.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit

import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.store.ktmodel.ScheduleConfigModel
import cn.eldalio.timetable.store.ktmodel.WidgetConfigModel

import kotlin.jvm.internal.Ref

class WeekCourseColumnWidgetViewThirdBatch(
    private val courses: Ref.ObjectRef<List<CourseModel>>,
    private val showFullName: Boolean,
    private val courseSize: TextUnit,
    private val otherSize: TextUnit,
    private val scheduleModel: ScheduleConfigModel,
    private val widgetConfigModel: WidgetConfigModel
) {
    /**
     * The range holds seven indices, so the three batches together draw at most 25 courses.
     * Anything from index 25 on is not drawn by any batch, and indices missing from a short list
     * are skipped.
     */
    @Composable
    operator fun invoke() {
        (18..24).forEach { i ->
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
