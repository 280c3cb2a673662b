/*
 * Check-state callback for one multi-select option: adds or removes its key in the list held by
 * the shared ref.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

internal class SetOptionSelected(
    private val selectedOptions: Ref.ObjectRef<SnapshotStateList<String>>,
    private val key: String,
) : (Boolean) -> Unit {
    override fun invoke(isSelected: Boolean) {
        if (isSelected) {
            // add appends even if the key is already there, and remove takes away only the first
            // match.
            selectedOptions.element.add(key)
        } else {
            selectedOptions.element.remove(key)
        }
    }
}
