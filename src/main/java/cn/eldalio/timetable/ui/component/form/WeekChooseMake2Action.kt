/*
 * Calls weekChooseDialogMake with the shared chosen-week reference, totalWeeks and the constant 2,
 * passing the reference itself rather than its list.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref

class WeekChooseMake2Action(
    private val choosedWeeks: Ref.ObjectRef<SnapshotStateList<String>>,
    private val totalWeeks: Int
) : () -> Unit {
    override fun invoke() {
        weekChooseDialogMake(choosedWeeks, totalWeeks, 2)
    }
}
