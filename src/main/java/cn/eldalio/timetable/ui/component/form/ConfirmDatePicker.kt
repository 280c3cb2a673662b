/*
 * Confirm action for the date picker: hides the dialog, then passes the chosen dates to the
 * caller.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class ConfirmDatePicker(
    private val onValueChange: (List<String>) -> Unit,
    private val selectedDates: SnapshotStateList<String>,
    private val openDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        openDialog.value = false
        // Drops duplicates and sorts the strings by text, so ["b","a","b"] becomes ["a","b"]; the
        // shared list itself is not changed.
        onValueChange(selectedDates.distinct().sorted())
    }
}
