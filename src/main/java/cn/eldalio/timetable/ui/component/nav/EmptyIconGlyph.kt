/*
 * Draws the given icon code through IconView at 30 sp in gray.
 */
package cn.eldalio.timetable.ui.component.nav

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun EmptyIconGlyph(
    icon: Int,
) {
    IconView(icon, 30.sp, Color.Gray)
}
