/*
 * Flips one week's membership in the shared selection: it removes value if present and otherwise
 * adds it, so repeated taps alternate.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class WeekChooseToggle(
    private val choosedWeeks: SnapshotStateList<String>,
    private val value: String
) : () -> Unit {
    override fun invoke() {
        if (choosedWeeks.contains(value)) {
            choosedWeeks.remove(value)
        } else {
            choosedWeeks.add(value)
        }
    }
}
