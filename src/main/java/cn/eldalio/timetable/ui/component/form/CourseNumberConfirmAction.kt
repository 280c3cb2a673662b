/*
 * When the user confirms, reads the three wheel pickers, closes the dialog and hands the caller a
 * copy of the course with the new weekday and course-number range.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState

import cn.eldalio.timetable.store.ktmodel.CourseModel
import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerState
import cn.eldalio.timetable.ui.component.model.SelectDO

import kotlin.jvm.internal.Ref

/**
 * The week options and each picker state sit in a Ref holder that is read only when invoke runs,
 * so the positions current at confirm time are used.
 */
internal class CourseNumberConfirmAction(
    private val onValueChange: (CourseModel) -> Unit,
    private val weekOptions: Ref.ObjectRef<List<SelectDO>>,
    private val weekState: Ref.ObjectRef<FWheelPickerState>,
    private val beginCourseNumberState: Ref.ObjectRef<FWheelPickerState>,
    private val endCourseNumberState: Ref.ObjectRef<FWheelPickerState>,
    private val courseModel: CourseModel,
    private val openDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        val newWeek = weekOptions.element[weekState.element.currentIndex].value
        // Course numbers are the raw picker indexes, not option values: a picker resting on index
        // 2 gives 2.
        val beginCourseNumber = beginCourseNumberState.element.currentIndex
        val endCourseNumber = endCourseNumberState.element.currentIndex
        onValueChange(
            courseModel.copy(
                beginCourseNumber = beginCourseNumber,
                endCourseNumber = endCourseNumber,
                weekday = newWeek
            )
        )
    }
}
