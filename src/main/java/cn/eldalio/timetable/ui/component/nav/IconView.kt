/*
 * Draws an icon glyph as plain text. The integer code becomes one character, drawn in the
 * remixicon font with thin weight.
 */
package cn.eldalio.timetable.ui.component.nav

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.ui.theme.remixicon

/**
 * By default the glyph is 14 sp in the theme's primary color. The Int becomes a single UTF-16
 * char, so the icon code must fit in 16 bits.
 */
@Composable
fun IconView(
    icon: Int,
    iconSize: TextUnit = 14.sp,
    color: Color = MaterialTheme.colorScheme.primary,
    modifier: Modifier = Modifier,
) = Text(
    text = icon.toChar().toString(),
    modifier = modifier,
    color = color,
    fontSize = iconSize,
    fontWeight = FontWeight.Thin,
    fontFamily = remixicon,
    lineHeight = 10.sp,
)
