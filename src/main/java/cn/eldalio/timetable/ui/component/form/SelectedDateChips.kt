/*
 * Draws every selected date as a small rounded, clickable chip inside a wrapping FlowRow. The
 * chips read the shared snapshot list, so adding or removing a date recomposes them. Each chip
 * gets its click handler from selectedDateRemover.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.ui.theme.themeColor

internal class SelectedDateChips(
    private val selectedDates: SnapshotStateList<String>,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            modifier = Modifier.fillMaxWidth()
        ) {
            // Sorts a copy for display only, so chips appear in text order and the shared list
            // keeps its own order.
            selectedDates.sorted().forEach { date ->
                val removeDate = remember(selectedDates, date) { selectedDateRemover(selectedDates, date) }
                Text(
                    text = date,
                    color = themeColor,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f))
                        .clickable(onClick = removeDate)
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
        }
    }
}
