package cn.eldalio.timetable.lib.klib

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.unit.ColorProvider

/**
 * "#RRGGBB" 或 "#AARRGGBB" 转颜色，无法解析时为黑色
 */
private fun parseColor(text: String): Color = try {
    // Android also accepts color names such as "red". Text it rejects gives black.
    Color(android.graphics.Color.parseColor(text.trim()))
} catch (e: IllegalArgumentException) {
    Color.Black
}

fun color(text: String): Color = parseColor(text)

val String.color: Color get() = parseColor(this)

@JvmName("colorOf")
fun String.color(): Color = parseColor(this)

/**
 * 颜色转文本：不透明时 "#RRGGBB"，否则 "#AARRGGBB"
 */
fun Color.stringify(): String {
    val argb = toArgb()
    // Masking with 0xFFFFFF drops the alpha byte, so opaque red gives "#FF0000". Any other alpha
    // keeps it as the first byte.
    return if (alpha >= 1f) String.format("#%06X", argb and 0xFFFFFF) else String.format("#%08X", argb)
}

/**
 * matches checks the whole string. A leading '#' and exactly 6 or 8 hex digits are required, so
 * surrounding spaces or names like "red" fail, although parseColor accepts them.
 */
fun String.isValidColor(): Boolean = Regex("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})").matches(this)

fun chooseColor(first: Boolean, firstColor: Color, secondColor: Color): Color = if (first) firstColor else secondColor

fun widgetColor(text: String): ColorProvider = ColorProvider(parseColor(text))

/**
 * 选中 (当前) 项的文字颜色
 */
@Composable
fun focusColor(focus: Boolean): Color =
    if (focus) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant

@JvmName("focusColorOf")
@Composable
fun Boolean.focusColor(): Color = focusColor(this)

fun Modifier.radius(radius: Dp): Modifier = clip(RoundedCornerShape(radius))

fun GlanceModifier.radius(radius: Dp): GlanceModifier = cornerRadius(radius)

/**
 * 圆角的底色块
 */
fun Modifier.mainBg(radius: Dp, color: Color = Color.Black.copy(alpha = 0.05f)): Modifier =
    radius(radius).background(color)

/**
 * Unlike the Modifier version, only the alpha of a black background is chosen.
 */
fun mainBg(modifier: GlanceModifier, radius: Dp, alpha: Float): GlanceModifier =
    modifier.cornerRadius(radius).background(Color.Black.copy(alpha = alpha))
