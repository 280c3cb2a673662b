package cn.eldalio.timetable.ui.component.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.timetable.ui.component.nav.IconView
import cn.eldalio.timetable.ui.theme.deleteColor
import cn.eldalio.timetable.ui.theme.importantColor
import cn.eldalio.timetable.ui.theme.themeColor

/**
 * Shared body of the full-width buttons. Because padding comes before fillMaxWidth, the button
 * spans the row minus 10 dp on each side.
 */
@Composable
private fun LongButton(text: String, background: Color, textColor: Color, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 6.dp)
            .fillMaxWidth()
            .height(46.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = background, contentColor = textColor),
    ) {
        Text(text, fontSize = 15.sp)
    }
}

/** 整行宽的确认按钮 */
@Composable
fun LongOkButton(text: String = "确定", onClick: () -> Unit = {}) =
    LongButton(text, themeColor, Color.White, onClick)

/** 整行宽的次要按钮 */
@Composable
fun LongCancelButton(text: String = "取消", onClick: () -> Unit = {}) =
    LongButton(text, MaterialTheme.colorScheme.surface, MaterialTheme.colorScheme.primary, onClick)

/** 整行宽的危险操作按钮 */
@Composable
fun LongDeleteButton(text: String = "删除", onClick: () -> Unit = {}) =
    LongButton(text, deleteColor, Color.White, onClick)

/** 整行宽的授权、特权类按钮 */
@Composable
fun LongPrivateButton(text: String, onClick: () -> Unit = {}) =
    LongButton(text, importantColor, Color.White, onClick)

/** 文字链接样式的按钮 */
@Composable
fun LinkButton(text: String, height: Dp = 40.dp, onClick: () -> Unit) {
    // clickable comes before height and padding, so the tap area includes the full height and the
    // horizontal padding.
    Text(
        text,
        Modifier
            .clickable(onClick = onClick)
            .height(height)
            .padding(horizontal = 12.dp)
            .wrapContentHeightCenter(),
        color = themeColor,
        fontSize = 14.sp,
    )
}

/**
 * Adds 10 dp of vertical padding inside the fixed height. At the default 40 dp this leaves 20 dp
 * for the text.
 */
private fun Modifier.wrapContentHeightCenter() = this.then(Modifier.padding(vertical = 10.dp))

/** 可点击的一行，右边是箭头 */
@Composable
fun LinkItemView(title: String, onClick: () -> Unit = {}) {
    // clickable comes before height, so the whole 48 dp row responds to taps.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .height(48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, color = MaterialTheme.colorScheme.primary, fontSize = 14.sp)
        IconView(0xEA6E, color = MaterialTheme.colorScheme.tertiary)
    }
}
