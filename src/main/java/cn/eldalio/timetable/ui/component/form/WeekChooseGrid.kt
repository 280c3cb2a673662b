/*
 * Fills a lazy grid with one cell per week option; each cell is drawn by WeekChooseItem, and all
 * cells share one choosedWeeks list as their selection state.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.snapshots.SnapshotStateList

import cn.eldalio.timetable.ui.component.model.SelectDO

internal class WeekChooseGrid(
    private val weekOptions: List<SelectDO>,
    private val choosedWeeks: SnapshotStateList<String>
) {
    fun invoke(lazyGridScope: LazyGridScope) {
        lazyGridScope.items(weekOptions.size) { i ->
            WeekChooseItem(weekOptions, choosedWeeks).invoke2(this, i)
        }
    }
}
