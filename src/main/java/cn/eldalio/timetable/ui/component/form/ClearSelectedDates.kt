/*
 * Empties the shared selected-date list in place, so anything reading it sees no dates.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class ClearSelectedDates(
    private val selectedDates: SnapshotStateList<String>,
) : () -> Unit {
    override fun invoke() {
        selectedDates.clear()
    }
}
