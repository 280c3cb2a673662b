/*
 * Confirm action for the wheel select: hides the dialog, then reports the value of the option at
 * the picker's current index.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import cn.eldalio.timetable.ui.component.form.picker.FWheelPickerState
import cn.eldalio.timetable.ui.component.model.SelectDO
import kotlin.jvm.internal.Ref

internal class ConfirmSelect(
    private val options: List<SelectDO>,
    private val selectState: Ref.ObjectRef<FWheelPickerState>,
    private val onValueChange: (String) -> Unit,
    private val openDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        // The index is read from the ref's state when invoked; with an empty list or an index past
        // the end, the dialog still closes but onValueChange is not called.
        if (options.size > selectState.element.currentIndex && options.isNotEmpty()) {
            onValueChange(options[selectState.element.currentIndex].value)
        }
    }
}
