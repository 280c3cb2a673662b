/*
 * Shows the given label as small 12 sp gray text.
 */
package cn.eldalio.timetable.ui.component.nav

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun EmptyIconLabel(label: String) {
    Text(text = label, color = Color.Gray, fontSize = 12.sp)
}
