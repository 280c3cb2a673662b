/*
 * Draws one cell of the week grid: a 32dp rounded label centred inside a padded row. Because the
 * cell reads choosedWeeks, a snapshot state list, any change that WeekChooseToggle makes to it
 * causes Compose to redraw the cell in its selected or unselected colours.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.ui.component.model.SelectDO
import cn.eldalio.timetable.ui.theme.themeColor

internal class WeekChooseItem(
    private val weekOptions: List<SelectDO>,
    private val choosedWeeks: SnapshotStateList<String>
) {
    @Composable
    fun invoke2(scope: LazyGridItemScope, i: Int) {
        // The option's value, not its label, is the key stored in choosedWeeks, so two options
        // with the same value toggle and highlight together.
        val value = weekOptions[i].value
        Row(
            Modifier.padding(6.dp),
            Arrangement.Center,
            Alignment.Top
        ) {
            // Selection is worked out from list membership on every draw. When choosedWeeks
            // contains value, the cell gets a themeColor background and white text; otherwise it
            // gets a surface background and primary text. For example, with choosedWeeks = ["3"],
            // only the cell whose value is "3" is highlighted.
            Text(
                text = weekOptions[i].label,
                modifier = Modifier
                    .radius(16.dp)
                    .clickable(
                        onClick = WeekChooseToggle(choosedWeeks, value),
                    )
                    .background(if (choosedWeeks.contains(value)) themeColor else MaterialTheme.colorScheme.surface)
                    .width(32.dp)
                    .height(32.dp)
                    .wrapContentSize(),
                color = if (choosedWeeks.contains(value)) Color.White else MaterialTheme.colorScheme.primary,
                fontSize = 13.sp,
                lineHeight = 13.sp
            )
        }
    }
}
