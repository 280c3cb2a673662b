package cn.eldalio.timetable.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import cn.eldalio.timetable.R

/** 主题色：选中、链接、标题胶囊 */
val themeColor = Color(0xFF3A7AFE)

/** 删除、退出等危险操作 */
val deleteColor = Color(0xFFE5484D)

/** 需要引起注意的文字 */
val importantColor = Color(0xFFF26B1F)

/** 图标字体，字形码见 IconView */
val remixicon = FontFamily(Font(R.font.remixicon))

/**
 * The top-level themeColor already compiles to getThemeColor(). This name avoids a JVM signature
 * clash and gives Java callers currentThemeColor().
 */
@JvmName("currentThemeColor")
fun getThemeColor(): Color = themeColor

// primary 是正文色，secondary/tertiary 是次要和提示文字，surface 是卡片底色，background 是页面底色
private val LightColors = lightColorScheme(
    primary = Color(0xFF222222),
    onPrimary = Color.White,
    secondary = Color(0xFF555555),
    tertiary = Color(0xFF999999),
    background = Color(0xFFF3F4F6),
    surface = Color.White,
    surfaceVariant = Color(0xFFEDEEF0),
    onSurfaceVariant = Color(0xFF666666),
    error = deleteColor,
)

/**
 * Dark mode keeps the same error color as light mode.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFFE6E6E6),
    onPrimary = Color.Black,
    secondary = Color(0xFFB0B0B0),
    tertiary = Color(0xFF808080),
    background = Color(0xFF121212),
    surface = Color(0xFF1E1E1E),
    surfaceVariant = Color(0xFF2A2A2A),
    onSurfaceVariant = Color(0xFFAAAAAA),
    error = deleteColor,
)

/**
 * Dark mode is off unless the caller passes true. Nothing here follows the system setting.
 */
@Composable
fun PlanTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
