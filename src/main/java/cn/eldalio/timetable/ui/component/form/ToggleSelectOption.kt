/*
 * Click action for one multi-select option: flips whether its value is in the selected list held
 * by the shared ref.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.snapshots.SnapshotStateList
import cn.eldalio.timetable.ui.component.model.SelectDO
import kotlin.jvm.internal.Ref

internal class ToggleSelectOption(
    private val selectedOptions: Ref.ObjectRef<SnapshotStateList<String>>,
    private val option: SelectDO,
) : () -> Unit {
    override fun invoke() {
        // If the list is ["a"] and the option's value is "a", it becomes []; if the value is "b",
        // it becomes ["a","b"].
        if (selectedOptions.element.contains(option.value)) {
            selectedOptions.element.remove(option.value)
        } else {
            selectedOptions.element.add(option.value)
        }
    }
}
