/*
 * Renders a static caption stating that the timetable is used as the file name with a .dat
 * extension, inside one grouped block.
 */
package cn.eldalio.timetable.views.main.sub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import cn.eldalio.timetable.ui.component.form.GroupView

/**
 * Taking no parameters lets the preview render it directly.
 */
@Composable
@Preview
fun MakeDocView(
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Zero group padding leaves all spacing to the text's own modifiers.
        GroupView(padding = 0.dp) {
            // The chained paddings add 15dp at the start and 12dp above and below.
            Text(
                text = "以课表为文件名(.dat)",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.outline,
                modifier = Modifier.
                padding(start = 15.dp).
                padding(vertical = 12.dp)
            )
        }
    }
}
