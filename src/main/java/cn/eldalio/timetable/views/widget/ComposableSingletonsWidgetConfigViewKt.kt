/*
 * Holds one composable lambda, built once, that shows a fixed note in a 10 sp font.
 */
package cn.eldalio.timetable.views.widget

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object ComposableSingletonsWidgetConfigViewKt {

  internal val lambda_1: @Composable ()->Unit = @Composable {
    Text(text = "(仅供参考，以实际显示为准)", fontSize = 10.sp)
  }
}
