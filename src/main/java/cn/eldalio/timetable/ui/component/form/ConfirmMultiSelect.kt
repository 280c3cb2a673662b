/*
 * Confirm action for the multi-select dialog: hides the dialog, then reports all selected options
 * as one string.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

internal class ConfirmMultiSelect(
    private val onValueChange: (String) -> Unit,
    private val selectedOptions: Ref.ObjectRef<SnapshotStateList<String>>,
    private val openDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        // The list is read through the ref when invoked, so it picks up a list swapped in after
        // construction; ["x","y"] is reported as "x^y".
        onValueChange(selectedOptions.element.joinToString(separator = "^"))
    }
}
