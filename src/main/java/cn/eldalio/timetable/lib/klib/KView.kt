package cn.eldalio.timetable.lib.klib

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 上下两块之间的竖直间距
 */
val VERTICAL_GAP = 10.dp

/**
 * 空白间隔，行里和列里都可用
 */
@Composable
fun Blank(w: Dp = 10.dp) {
    // size sets width and height alike, so the same gap works in a Row or a Column.
    Spacer(modifier = Modifier.size(w))
}

/**
 * 整行的提示块，点击执行 onClick
 */
@Composable
fun BlockView(
    title: String,
    padding: Dp = 10.dp,
    color: Color = MaterialTheme.colorScheme.secondary,
    fontSize: TextUnit = 13.sp,
    onClick: () -> Unit = {}
) {
    // Order matters. Clipping before background rounds the surface. clickable before padding makes
    // the padding touchable and keeps the ripple rounded.
    Text(
        text = title,
        color = color,
        fontSize = fontSize,
        lineHeight = fontSize * 1.5,
        modifier = Modifier
            .fillMaxWidth()
            .radius(6.dp)
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
            .padding(padding)
    )
}

@Composable
fun LinkText(
    text: String,
    padding: Dp = 2.dp,
    fontSize: TextUnit = 13.sp,
    color: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit
) {
    // clickable before padding widens the touch area beyond the text.
    Text(
        text = text,
        color = color,
        fontSize = fontSize,
        modifier = Modifier.radius(2.dp).clickable(onClick = onClick).padding(padding)
    )
}

@Composable
fun SmallButton(text: String, onClick: () -> Unit) {
    // lineHeight equal to the font size keeps the pill tight around one line.
    Text(
        text = text,
        color = Color.White,
        fontSize = 12.sp,
        lineHeight = 12.sp,
        modifier = Modifier
            .radius(12.dp)
            .background(MaterialTheme.colorScheme.primary)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    )
}

/**
 * 显示一张 drawable 图片
 */
@Composable
fun KPhoto(id: Int, modifier: Modifier = Modifier) {
    // No content description, so accessibility services skip the image as decoration.
    Image(painter = painterResource(id), contentDescription = null, modifier = modifier)
}
