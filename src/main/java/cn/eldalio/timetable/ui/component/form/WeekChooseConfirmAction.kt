/*
 * Converts the chosen-week strings to integers and passes them, sorted ascending, to onChange.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

class WeekChooseConfirmAction(
    private val onChange: (List<Int>) -> Unit,
    private val choosedWeeks: Ref.ObjectRef<SnapshotStateList<String>>
) : () -> Unit {
    override fun invoke() {
        // Sorting happens after conversion, so it is numeric: "10","2" yields [2, 10].
        onChange(choosedWeeks.element.map { it.toInt() }.sorted())
    }
}
