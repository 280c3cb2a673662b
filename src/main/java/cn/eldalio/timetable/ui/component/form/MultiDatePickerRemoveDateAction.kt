/*
 * Removes the given date string from the snapshot list; only its first match goes, and a date not
 * in the list changes nothing.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class MultiDatePickerRemoveDateAction(
    private val selectedDates: SnapshotStateList<String>,
    private val item: String
) : () -> Unit {
    override fun invoke() {
        selectedDates.remove(item)
    }
}
