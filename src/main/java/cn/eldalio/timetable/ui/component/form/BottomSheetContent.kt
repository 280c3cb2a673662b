/*
 * Builds the body of a bottom sheet: an optional leading hint showing the title, then one text row
 * per SheetModel in list order. Tapping a row runs that sheet's own action through
 * SheetActionClick. The class holds no state of its own, so invoke must be called from composable
 * code each time the sheet is drawn.
 */
package cn.eldalio.timetable.ui.component.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.ui.component.nav.LeadingHintView

internal class BottomSheetContent(
    private val title: String,
    private val sheets: List<SheetModel>,
) {
    @Composable
    fun invoke() {
        // An empty title skips the hint; any other title, even one of only spaces, is shown.
        if (title != "") {
            LeadingHintView(this.title)
        }
        for (item in sheets) {
            Text(
                text = item.name,
                modifier = Modifier
                    .radius(8.dp)
                    .clickable(
                        onClick = SheetActionClick(item),
                    )
                    .height(48.dp)
                    .padding(vertical = 0.dp, horizontal = 10.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = item.color,
                lineHeight = 10.sp,
            )
        }
    }
}
