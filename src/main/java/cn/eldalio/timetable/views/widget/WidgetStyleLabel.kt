/*
 * A text label that numbers styles from one, so index 0 shows 风格1.
 */
package cn.eldalio.timetable.views.widget

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun WidgetStyleLabel(widgetCount: Int) {
    Text(text = "风格${widgetCount + 1}")
}
