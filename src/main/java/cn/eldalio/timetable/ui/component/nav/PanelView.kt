/*
 * Draws a collapsible panel: a clickable header row with a title and an icon, and below it content
 * that appears only while the panel is open. The open flag lives in remembered state seeded from
 * `opened`, and each header click flips it, which recolors the header, swaps the icon and adds or
 * removes the content group.
 */
package cn.eldalio.timetable.ui.component.nav

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.eldalio.timetable.lib.klib.ifv
import cn.eldalio.timetable.lib.klib.radius
import cn.eldalio.timetable.ui.component.form.GroupView
import cn.eldalio.timetable.ui.component.form.ZeroGroupView
import cn.eldalio.timetable.ui.theme.themeColor

@Composable
fun PanelView(
    title: String, message: String = "", color: Color = themeColor, opened: Boolean = false,
    body: (@Composable () -> Unit)? = null,
) {
    // Because the flag is remembered, a later change to `opened` from the caller does not reset
    // it; only the first value counts.
    val open = remember {
        mutableStateOf(opened)
    }
    ZeroGroupView {
        // The whole rounded row is the click target, not just the title or the icon.
        Row(
            modifier = Modifier.radius(6.dp).clickable { open.value = !open.value }.fillMaxWidth()
                .height(38.dp)
                .padding(15.dp, 5.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The title color and the icon code are both chosen from open.value, so they change
            // together on each toggle.
            Text(
                title, color = ifv(open.value, color, MaterialTheme.colorScheme.primary),
                fontSize = 13.sp
            )
            IconView(
                ifv(open.value, 0xea4e, 0xea6e), color = ifv(
                    open.value, color, MaterialTheme.colorScheme.tertiary
                )
            )
        }
        // While closed, neither the body nor the message text is composed at all.
        if (open.value) {
            // The content gets the same 15.dp horizontal padding as the header, so its text lines
            // up with the title.
            GroupView(paddingHorizontal = 15.dp) {
                // When no body is given, the plain message text is shown; it may be the empty
                // default.
                if (body == null) {
                    Text(message, fontSize = 13.sp)
                } else {
                    body()
                }
            }
        }
    }
}
