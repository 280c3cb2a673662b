/*
 * On confirm, this action hides the dialog and reports the chosen time as "hour:minute", using
 * each wheel's current index to pick a label from its list.
 */
package cn.eldalio.timetable.ui.component.form

import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerState
import kotlin.jvm.internal.Ref

internal class ShowTimePickConfirmAction(
    private val onHideDialog: () -> Unit,
    private val onValueChange: (String) -> Unit,
    private val hours: Ref.ObjectRef<List<String>>,
    private val hourState: Ref.ObjectRef<FWheelPickerState>,
    private val minutes: Ref.ObjectRef<List<String>>,
    private val minuteState: Ref.ObjectRef<FWheelPickerState>,
) : () -> Unit {
    override fun invoke() {
        // Hiding happens before the time text is built and reported.
        onHideDialog()
        // Both lists and states are read through their refs at call time, so values swapped into
        // the refs later are the ones used.
        val hourText = hours.element[hourState.element.currentIndex]
        val minuteText = minutes.element[minuteState.element.currentIndex]
        // For example, labels "08" and "30" give "08:30".
        val timeText = "$hourText:$minuteText"
        onValueChange(timeText)
    }
}
