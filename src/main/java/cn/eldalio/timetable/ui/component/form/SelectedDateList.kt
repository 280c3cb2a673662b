/*
 * Adds the selected-date chips to a lazy list as one item.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class SelectedDateList(
    private val selectedDates: SnapshotStateList<String>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // All chips share one lazy item, so they wrap together in one FlowRow instead of being
        // laid out lazily one per date.
        lazyColumn.item { SelectedDateChips(selectedDates)(this) }
    }
}
