package cn.eldalio.timetable.ui.component.nav

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 页面标题栏：左侧返回（goBack 为空时不显示），中间标题，右侧可放操作。
 */
@Composable
fun HeaderView(
    title: String,
    goBack: (() -> Unit)? = null,
    actions: (@Composable () -> Unit)? = null,
) {
    // A Box centers the title across the full width, not between the side items.
    Box(
        Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 10.dp)
    ) {
        // The back arrow shows only when goBack is given. Padding after clickable widens the touch
        // area by 6dp on each side.
        if (goBack != null) {
            // 0xEA64: 向左的箭头
            IconView(
                0xEA64, 22.sp,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable(onClick = goBack)
                    .padding(6.dp)
            )
        }
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        // Actions sit in a row pinned to the right edge.
        if (actions != null) {
            Row(Modifier.align(Alignment.CenterEnd), verticalAlignment = Alignment.CenterVertically) {
                actions()
            }
        }
    }
}

/** 大号的页面标题，左对齐，右边可放 actions */
@Composable
fun BigHeaderView(text: String, actions: @Composable () -> Unit = {}) {
    // The title's weight takes the leftover width, which pushes actions to the right end.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
        actions()
    }
}

/** 标题栏上的图片按钮 */
@Composable
fun HeaderIcon(resId: Int, iconSize: TextUnit = 20.sp, onClick: () -> Unit) {
    // Size is given in sp, so the icon follows the font scale. At scale 1.0, 20sp is 20dp.
    val size = with(LocalDensity.current) { iconSize.toDp() }
    // Padding after clickable keeps the 8dp inside the touch area: 36dp total by default.
    Icon(
        painter = painterResource(resId),
        contentDescription = null,
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(8.dp)
            .size(size),
        tint = MaterialTheme.colorScheme.primary,
    )
}
